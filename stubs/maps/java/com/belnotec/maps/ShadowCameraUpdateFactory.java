// Stand-in for the Google Maps renderer on this host (Robolectric): camera updates without Play services. Each update
// carries what it does to the camera; ShadowGoogleMap applies it.
package com.belnotec.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.UnaryOperator;

@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {

    @Implementation
    protected static CameraUpdate newCameraPosition(CameraPosition position) {
        return update(camera -> position);
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return update(camera -> new CameraPosition(target, zoom, camera.tilt, camera.bearing));
    }

    /** Centres the bounds; the zoom stays, as there is no screen to fit them to. */
    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return update(camera -> new CameraPosition(bounds.getCenter(), camera.zoom, camera.tilt, camera.bearing));
    }

    private static CameraUpdate update(UnaryOperator<CameraPosition> move) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class, ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(move)));
    }

    /** The camera after the update (zza() is the update's wrapped object). */
    @SuppressWarnings("unchecked")
    static CameraPosition apply(CameraUpdate update, CameraPosition camera) {
        return ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update.zza())).apply(camera);
    }
}

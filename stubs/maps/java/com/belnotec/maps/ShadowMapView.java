// Stand-in for the Google Maps renderer on this host (Robolectric), where Google Play services never makes a map ready:
// getMapAsync hands over a GoogleMap that draws nothing but keeps the state the app gives it (ShadowGoogleMap).
// Registered for every run in src/test/resources/robolectric.properties.
package com.belnotec.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

    private GoogleMap map;

    /** Calls back on the main thread, as Play services does once the map is ready. */
    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = ShadowGoogleMap.drawingNothing(GoogleMap.class);
        }
        GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }
}

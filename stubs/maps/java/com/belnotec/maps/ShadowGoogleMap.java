// Stand-in for the Google Maps renderer on this host (Robolectric): a GoogleMap that draws nothing. The camera follows
// moveCamera/animateCamera and the camera-idle listener is told after each move; markers, polylines and circles stay on
// the map until clear(). Other calls (UI settings, map type and style, marker clicks) go to a delegate that accepts them.
package com.belnotec.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@Implements(GoogleMap.class)
public class ShadowGoogleMap {

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private GoogleMap.OnCameraIdleListener cameraIdleListener;
    private final List<Object> shapes = new ArrayList<>();

    /** The markers, polylines and circles on the map. */
    public List<Object> getShapes() {
        return shapes;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        camera = ShadowCameraUpdateFactory.apply(update, camera);
        if (cameraIdleListener != null) {
            GoogleMap.OnCameraIdleListener listener = cameraIdleListener;
            new Handler(Looper.getMainLooper()).post(listener::onCameraIdle);
        }
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        return add(drawingNothing(Marker.class));
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        return add(drawingNothing(Polyline.class));
    }

    @Implementation
    protected Circle addCircle(CircleOptions options) {
        return add(drawingNothing(Circle.class));
    }

    @Implementation
    protected void clear() {
        shapes.clear();
    }

    private <T> T add(T shape) {
        shapes.add(shape);
        return shape;
    }

    /** A Maps object (map, marker, polyline, circle) built on a delegate that accepts every call and draws nothing. */
    static <T> T drawingNothing(Class<T> type) {
        try {
            for (Constructor<?> constructor : type.getConstructors()) {
                if (constructor.getParameterCount() == 1) {
                    return type.cast(constructor.newInstance(nothing(constructor.getParameterTypes()[0])));
                }
            }
            throw new IllegalStateException("no delegate constructor in " + type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers each call with the default of its type; an interface result is such a delegate too. */
    private static Object nothing(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            if (method.getName().equals("equals")) {
                return proxy == args[0];
            } else if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (result.isInterface()) {
                return nothing(result);
            }
            return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
        });
    }
}

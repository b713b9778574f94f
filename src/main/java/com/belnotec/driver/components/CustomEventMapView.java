/*
 * Keeps scrolling parents from taking over map gestures: on touch down it asks the parent chain
 * not to intercept, and on up or cancel it hands interception back. It then passes the event on as
 * usual.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

/**
 * MapView that keeps its touch gestures while it sits inside a scrolling parent.
 */
public class CustomEventMapView extends MapView {

    public CustomEventMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // Interception is released on both up and cancel, so the parent can scroll again after
            // each gesture, even one that was cut short.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Chronometer whose constructors all apply a typeface loaded from the app's assets. The
 * constructors that take an AttributeSet open the app's styled attributes, load the same font,
 * then recycle the TypedArray. The loaded Typeface is kept in a field so it is created at most
 * once per view.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

/**
 * Chronometer that shows its time in the app's custom font.
 */
public class CustomChronometer extends Chronometer {

    public static final String TAG = "Chronometer";
    private boolean isEndSelection;
    /**
     * Cached per instance; stays null if loading from assets fails.
     */
    private Typeface typeface;

    public CustomChronometer(Context context) {
        super(context);
        setCustomFont(context);
    }

    public CustomChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.app);
        a.getString(0);
        setCustomFont(context);
        // The TypedArray is recycled after use so it goes back to the framework's pool.
        a.recycle();
    }

    private boolean setCustomFont(Context context) {
        try {
            // The null check means createFromAsset runs only the first time; later calls reuse the
            // cached face.
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis-Medium.otf");
            }
        } catch (Exception e) {
            // On failure the error is logged and false is returned before setTypeface, so the view
            // keeps its default typeface.
            AppLog.handleException(TAG, e);
            return false;
        }
        setTypeface(typeface);
        return true;
    }
}

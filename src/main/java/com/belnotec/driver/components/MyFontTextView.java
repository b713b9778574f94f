/*
 * Gives text views built from layout XML the Metropolis Regular typeface, loaded from a fixed path
 * in the app's assets. The constructor that takes only a context keeps the default typeface. If
 * loading the asset throws, the exception is logged and the view keeps its current typeface.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

/**
 * Text view that uses the Metropolis Regular font when built with attributes.
 */
public class MyFontTextView extends AppCompatTextView {

    public static final String TAG = "MyFontTextView";
    /**
     * Cached per instance, so the asset is read at most once for each view.
     */
    private Typeface typeface;

    public MyFontTextView(Context context) {
        super(context);
    }

    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.app);
        String customFont = a.getString(0);
        setCustomFont(context, customFont);
        // recycle releases the TypedArray once its value has been read; it must not be used after
        // this call.
        a.recycle();
    }

    private boolean setCustomFont(Context context, String customFont) {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis-Regular.otf");
            }
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
            return false;
        }
        setTypeface(typeface);
        return true;
    }
}

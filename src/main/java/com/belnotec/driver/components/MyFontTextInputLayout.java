/*
 * A Material text input layout whose own text, such as the floating hint, uses a regular-weight
 * font from the app's assets. All three constructors end in the same asset load, which is cached
 * in the per-view typeface field.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;
import com.belnotec.driver.utils.AppLog;

public class MyFontTextInputLayout extends TextInputLayout {


    public static final String TAG = "MyFontTextViewMedium";
    private Typeface typeface;

    public MyFontTextInputLayout(Context context) {
        super(context);
        setCustomFont(context);
    }

    /**
     * The attribute set is ignored, so XML attributes cannot change the font chosen here.
     */
    private void setCustomFont(Context context, AttributeSet attrs) {
        setCustomFont(context);
    }

    public MyFontTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /**
     * On a failed load the exception is logged, false is returned and setTypeface is skipped,
     * leaving the theme's default font.
     */
    private boolean setCustomFont(Context context) {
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

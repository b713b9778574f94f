/*
 * Button that draws its label in a fixed semibold font from app assets. The constructors with XML
 * attributes read the first app styleable entry and then load the fixed font regardless of that
 * value. The context-only constructor leaves the default typeface.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

public class MyFontButton extends AppCompatButton {

    public static final String TAG = "MyFontButton";
    private Typeface typeface;


    public MyFontButton(Context context) {
        super(context);
    }

    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.app);
        String customFont = typedArray.getString(0);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    /**
     * The typeface is cached per button instance, not shared. On failure the error is logged,
     * false is returned, and setTypeface is skipped.
     */
    private boolean setCustomFont(Context context, String asset) {
        try {
            if (typeface == null)
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis-SemiBold.otf");
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
            return false;
        }

        setTypeface(typeface);
        return true;
    }
}

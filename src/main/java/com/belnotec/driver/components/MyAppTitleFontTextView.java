/*
 * Text view that draws its text in a fixed semibold font loaded from app assets. The constructors
 * that receive XML attributes read the first entry of the app styleable, but the font path is
 * fixed, so that attribute's value does not change the result. The context-only constructor leaves
 * the default typeface in place.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

public class MyAppTitleFontTextView extends AppCompatTextView {

    public static final String TAG = "MyAppTitleFontTextView";
    private Typeface typeface;


    public MyAppTitleFontTextView(Context context) {
        super(context);
    }

    public MyAppTitleFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyAppTitleFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        // The TypedArray is recycled after the read, as the framework requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.app);
        String customFont = typedArray.getString(0);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    /**
     * Loads the typeface once per view instance and applies it; the asset argument is not read. On
     * failure it logs through AppLog, returns false and leaves the current typeface unchanged.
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

/*
 * A text view that, when inflated from XML, draws its text in a medium-weight font loaded from the
 * app's assets. The attribute constructors read the styled attributes and then apply the font. The
 * loaded typeface is kept in a per-view field.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

public class MyFontTextViewMedium extends AppCompatTextView {

    public static final String TAG = "MyFontTextViewMedium";
    private Typeface typeface;

    /**
     * Built from code with only a context, this view applies no custom font and keeps the theme's
     * default typeface.
     */
    public MyFontTextViewMedium(Context context) {
        super(context);
    }

    public MyFontTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontTextViewMedium(Context context, AttributeSet attrs, int icon) {
        super(context, attrs, icon);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        // The TypedArray is recycled only after the font call returns. That call catches its own
        // exceptions, so the recycle is always reached.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.app);
        String customFont = a.getString(0);
        setCustomFont(context, customFont);
        a.recycle();
    }

    /**
     * Returns false when loading fails, and in that case setTypeface is never called.
     */
    private boolean setCustomFont(Context context, String customFont) {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis-Medium.otf");
            }
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
            return false;
        }
        setTypeface(typeface);
        return true;
    }
}

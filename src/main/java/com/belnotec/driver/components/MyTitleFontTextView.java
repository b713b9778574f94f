/*
 * A text view for titles that, when inflated from XML, uses a semi-bold font loaded from the app's
 * assets. Both attribute constructors read the styled attributes and then load the typeface once
 * into a per-view field before applying it.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

public class MyTitleFontTextView extends AppCompatTextView {
    public static final String TAG = "MyTitleFontTextView";
    private Typeface typeface;

    /**
     * This code-only constructor sets no font, so the view keeps the default typeface.
     */
    public MyTitleFontTextView(Context context) {
        super(context);
    }

    public MyTitleFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyTitleFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.app);
        String customFont = a.getString(0);
        setCustomFont(context, customFont);
        a.recycle();
    }

    /**
     * A failed asset load is logged and returns false, and the view keeps its current typeface.
     */
    private boolean setCustomFont(Context context, String customFont) {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis-SemiBold.otf");
            }
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
            return false;
        }
        setTypeface(typeface);
        return true;
    }
}

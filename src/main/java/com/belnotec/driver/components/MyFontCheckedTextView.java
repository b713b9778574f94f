/*
 * Checked text view that always uses a fixed font from app assets, in every constructor including
 * the context-only one. The attribute path reads the first app styleable entry and discards it,
 * then calls the same loader as the plain constructor, so XML cannot pick another font.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

public class MyFontCheckedTextView extends AppCompatCheckedTextView {

    public static final String TAG = "MyFontCheckedTextView";
    private Typeface typeface;


    public MyFontCheckedTextView(Context context) {
        super(context);
        setCustomFont(context);
    }

    public MyFontCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.app);
        // The value read here is dropped; only the fixed asset path below is used.
        typedArray.getString(0);
        setCustomFont(context);
        typedArray.recycle();
    }

    /**
     * Loads the typeface once per instance and applies it. A load failure is logged and returns
     * false, leaving the current typeface in place.
     */
    private boolean setCustomFont(Context context) {
        try {
            if (typeface == null)
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue.ttf");
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
            return false;
        }

        setTypeface(typeface);
        return true;
    }
}

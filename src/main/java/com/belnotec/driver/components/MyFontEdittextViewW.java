/*
 * Material TextInputEditText version of the regular-font edit text, with the same fixed asset font
 * and the same cursor-pinning override. Font setup runs only in the constructors that take
 * attributes. Pinning depends on the private isEndSelection flag, which starts false, so selection
 * changes get normal handling while it stays false.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

public class MyFontEdittextViewW extends TextInputEditText {

    public static final String TAG = "MyFontEdittextView";
    private Typeface typeface;
    private boolean isEndSelection;


    public MyFontEdittextViewW(Context context) {
        super(context);
    }

    public MyFontEdittextViewW(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontEdittextViewW(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * The typeface is created once per instance and applied. The asset argument is ignored, and a
     * failure is logged and returns false.
     */
    private boolean setCustomFont(Context context, String asset) {
        try {
            if (typeface == null)
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis-Regular.otf");
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
            return false;
        }

        setTypeface(typeface);
        return true;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Same rule as the non-Material edit text: with the flag set and text present, the
        // selection snaps to the end.
        CharSequence text = getText();
        if (text != null)
            if (isEndSelection) {
                setSelection(text.length());
                return;
            }

        super.onSelectionChanged(selStart, selEnd);
    }

}

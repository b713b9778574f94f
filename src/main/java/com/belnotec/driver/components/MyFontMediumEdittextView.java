/*
 * An edit text that draws its text in a medium-weight font loaded from the app's assets and can
 * keep its cursor pinned to the end of the text. Every constructor ends in setCustomFont(context),
 * which loads the typeface into a per-view field and applies it. After setEndSelection, each later
 * selection change is replaced by a cursor at the end.
 */
package com.belnotec.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.AppLog;

public class MyFontMediumEdittextView extends AppCompatEditText {
    public static final String TAG = "MyFontEdittextView";
    private Typeface typeface;

    /**
     * Set only by setEndSelection and never reset here, so the pinning lasts for the life of the
     * view.
     */
    private boolean isEndSelection;

    public MyFontMediumEdittextView(Context context) {
        super(context);
        setCustomFont(context);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.app);
        String customFont = a.getString(0);
        setCustomFont(context);
        a.recycle();
    }

    public MyFontMediumEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public MyFontMediumEdittextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /**
     * Returns false and keeps the default typeface when the asset cannot be loaded. The null check
     * only avoids a reload when the same view calls this again.
     */
    private boolean setCustomFont(Context context) {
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

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // Once end selection is enabled, the cursor is always kept at the end of the text
            if (isEndSelection) {
                // Returning here skips the superclass call, so the selStart and selEnd that were
                // requested are dropped.
                setSelection(text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setEndSelection() {
        isEndSelection = true;
        // Calling the handler directly moves the cursor to the end at once, instead of waiting for
        // the next selection change.
        onSelectionChanged(getText().length(), getText().length());
    }


}

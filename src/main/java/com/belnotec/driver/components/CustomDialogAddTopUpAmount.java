/*
 * Shows three fixed top-up amounts, 30, 50 and 100, each labelled with the caller's currency text.
 * Tapping one checks it alone and records its value in amount, and the add button passes that
 * value to the subclass's addAmount. The window is widened to full width on a transparent
 * background.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;

import com.belnotec.driver.R;

/**
 * Dialog for choosing a top-up amount.
 */
public abstract class CustomDialogAddTopUpAmount extends Dialog implements View.OnClickListener {

    private MyFontCheckedTextView tvTopupOne, tvTopupTwo, tvTopupThree;
    private MyFontButton btnCancel, btnAdd;
    /**
     * Group of all three options, used to clear every check so only the tapped one stays checked.
     */
    private final CheckedTextView[] checkedTextViewList;
    /**
     * Stays 0 until an option is tapped, so pressing add first passes 0.
     */
    private int amount = 0;

    public CustomDialogAddTopUpAmount(Context context, String cur) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_topup);

        tvTopupOne = findViewById(R.id.tvTopupOne);
        tvTopupTwo = findViewById(R.id.tvTopupTwo);
        tvTopupThree = findViewById(R.id.tvTopupThree);

        btnCancel = findViewById(R.id.btnCancel);
        btnAdd = findViewById(R.id.btnAdd);

        // Check Box List
        checkedTextViewList = new CheckedTextView[]{tvTopupOne, tvTopupTwo, tvTopupThree};

        // With cur "USD" these read "USD 30 ", "USD 50" and "USD 100 ".
        tvTopupOne.setText(String.format("%s %d ", cur, 30));
        tvTopupTwo.setText(String.format("%s %d", cur, 50));
        tvTopupThree.setText(String.format("%s %d ", cur, 100));

        tvTopupOne.setOnClickListener(this);
        tvTopupTwo.setOnClickListener(this);
        tvTopupThree.setOnClickListener(this);

        btnAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // A transparent window background lets the layout's own shape show, and MATCH_PARENT
        // stretches the dialog across the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        setCancelable(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // Add does not dismiss the dialog itself; it only hands the current amount to the
                // subclass.
                addAmount(amount);
                break;

            case R.id.btnCancel:
                dismiss();
                break;

            case R.id.tvTopupOne:
                selectTopupView(view, checkedTextViewList);
                amount = 30;
                break;

            case R.id.tvTopupTwo:
                selectTopupView(view, checkedTextViewList);
                amount = 50;
                break;

            case R.id.tvTopupThree:
                selectTopupView(view, checkedTextViewList);
                amount = 100;
                break;

        }
    }

    /**
     * Unchecks every view in the array, then checks the tapped one; tapping tvTopupTwo after
     * tvTopupOne leaves only the second checked.
     */
    void selectTopupView(View v, CheckedTextView[] checkedTextView) {
        CheckedTextView checkedTextView1 = (CheckedTextView) v;
        for (CheckedTextView checkedTextView2 : checkedTextView) {
            checkedTextView2.setChecked(false);
        }
        switch (v.getId()) {
            case R.id.tvTopupOne:
                checkedTextView1.setChecked(true);
                break;

            case R.id.tvTopupTwo:
                checkedTextView1.setChecked(true);
                break;

            case R.id.tvTopupThree:
                checkedTextView1.setChecked(true);
                break;
        }
    }

    public abstract void addAmount(int topUpAmount);
}

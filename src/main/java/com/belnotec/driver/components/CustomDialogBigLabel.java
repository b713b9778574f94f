/*
 * Builds a non-cancelable dialog that shows the given title, message and two button labels. Each
 * button click goes to positiveButton or negativeButton, chosen by the clicked view's id. The
 * window background is made transparent so the layout's own shape shows, and the width is
 * stretched to the screen. The dialog stays open until a subclass dismisses it.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belnotec.driver.R;

/**
 * Confirmation dialog with a title, a message and two text buttons. Subclasses dismiss it.
 */
public abstract class CustomDialogBigLabel extends Dialog implements View.OnClickListener {
    private MyTitleFontTextView tvDialogTitle;
    private MyFontTextView tvDialogMessage;
    private MyFontButton btnPositive, btnNegative;

    public CustomDialogBigLabel(Context context, String title, String message, String positiveText, String negativeText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_big_label);
        tvDialogTitle = findViewById(R.id.tvDialogTitle);
        tvDialogMessage = findViewById(R.id.tvDialogMessage);
        btnPositive = findViewById(R.id.btnPositive);
        btnNegative = findViewById(R.id.btnNegative);
        tvDialogTitle.setText(title);
        tvDialogMessage.setText(message);
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        // With cancel turned off, the back key and taps outside do nothing, so the only ways out
        // go through the two callbacks.
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        // The dialog is the listener for both buttons, so the view id tells which one was pressed;
        // any other id is ignored.
        switch (view.getId()) {
            case R.id.btnPositive:
                positiveButton();
                break;

            case R.id.btnNegative:
                negativeButton();
                break;
        }
    }

    public abstract void positiveButton();

    public abstract void negativeButton();

}

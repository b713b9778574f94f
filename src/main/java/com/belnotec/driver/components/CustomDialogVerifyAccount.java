/*
 * Builds a non-cancelable dialog with a title, one text field and two buttons. The field takes an
 * e-mail address or a masked password according to isEmailInput, and its hint comes from the
 * caller. The positive button hides the soft keyboard and then passes the field to doWithEnable;
 * the negative button calls doWithDisable. The dialog itself does not read, check or clear the
 * field.
 */
package com.belnotec.driver.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belnotec.driver.R;

/**
 * Dialog with one input field: an e-mail address when isEmailInput is true, otherwise a password.
 * Subclasses read the field in doWithEnable and dismiss the dialog themselves.
 */
public abstract class CustomDialogVerifyAccount extends Dialog implements View.OnClickListener {
    /**
     * Kept so the input method service can be looked up when the positive button is pressed.
     */
    private Context context;
    private MyTitleFontTextView tvDialogTitle;
    private MyFontEdittextView etVerifyAccount;
    private MyFontButton btnPositive, btnNegative;

    public CustomDialogVerifyAccount(Context context, String title, String positiveText, String negativeText, String editTextHint, boolean isEmailInput) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_account);
        tvDialogTitle = findViewById(R.id.tvDialogTitle);
        etVerifyAccount = findViewById(R.id.etVerifyAccount);
        btnPositive = findViewById(R.id.btnPositive);
        btnNegative = findViewById(R.id.btnNegative);
        tvDialogTitle.setText(title);
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);
        etVerifyAccount.setHint(editTextHint);
        // Both choices keep TYPE_CLASS_TEXT as the class and differ only in the variation bits,
        // which switch between an e-mail keyboard and hidden characters.
        etVerifyAccount.setInputType(isEmailInput
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        // With cancel turned off, the back key and taps outside do nothing, so the dialog closes
        // only when a subclass dismisses it.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPositive:
                ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etVerifyAccount.getWindowToken(), 0);
                doWithEnable(etVerifyAccount);
                break;
            case R.id.btnNegative:
                doWithDisable();
                break;
        }
    }

    public abstract void doWithEnable(EditText editText);

    public abstract void doWithDisable();

    public abstract void clickOnText();

}

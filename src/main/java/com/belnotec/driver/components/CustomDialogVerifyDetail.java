/*
 * Builds a non-cancelable dialog with up to two code fields and submit and cancel buttons; the
 * e-mail field and the SMS field each show only when their flag is set. Submit hands both fields
 * to doWithSubmit whether or not they are visible, so the subclass has to check the same flags.
 * Cancel calls doCancel. notifyDataSetChange fills the SMS field from a received message.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.belnotec.driver.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * OTP dialog. The flags choose which code fields are shown: the e-mail code and the SMS code.
 * Subclasses check the codes in doWithSubmit and dismiss the dialog themselves.
 */
public abstract class CustomDialogVerifyDetail extends Dialog implements View.OnClickListener {
    private MyFontEdittextView etEmailOtp, etSmsOtp;
    private MyFontButton btnSubmit, btnCancel;

    public CustomDialogVerifyDetail(Context context, boolean isEmailVerify, boolean isSmsVerify) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_detail);
        etEmailOtp = findViewById(R.id.etEmailOtp);
        etSmsOtp = findViewById(R.id.etSmsOtp);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnCancel = findViewById(R.id.btnCancel);
        // GONE rather than INVISIBLE, so a hidden field takes no space in the layout.
        etEmailOtp.setVisibility(isEmailVerify ? View.VISIBLE : View.GONE);
        etSmsOtp.setVisibility(isSmsVerify ? View.VISIBLE : View.GONE);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                doWithSubmit(etEmailOtp, etSmsOtp);
                break;
            case R.id.btnCancel:
                doCancel();
                break;
        }
    }

    /**
     * Puts the first run of digits in the received SMS into the SMS code field.
     */
    public void notifyDataSetChange(String smsMessage) {
        // \d+ takes the whole run of digits that starts at the first digit; for "Code 4821, valid
        // 5 min" it gives "4821".
        Matcher matcher = Pattern.compile("\\d+").matcher(smsMessage);
        // When the message has no digits the field is left as it was.
        if (matcher.find()) {
            etSmsOtp.setText(matcher.group());
            // Moves the cursor to the end of the filled code so further typing adds to it.
            etSmsOtp.setSelection(etSmsOtp.length());
        }
    }

    public abstract void doCancel();

    public abstract void doWithSubmit(EditText etEmailOtp, EditText etSmsOtp);

}

/*
 * Non-cancellable notice dialog with two image buttons: cancel dismisses it, while OK only calls
 * the subclass's doWithEnable and leaves the dialog open unless that method closes it. The window
 * is full width on a transparent background.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.belnotec.driver.R;

public abstract class CustomDialogDobNotice extends Dialog implements View.OnClickListener {
    private ImageView ivCancel, ivOk;
    private MyFontTextView tvProfileForgotPassword;
    private EditText etCurrentPassword;
    private TextInputLayout tilCurrentPassword;
    private MyAppTitleFontTextView tvDialogMessageEnable;


    public CustomDialogDobNotice(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dob_notice);
        ivCancel = findViewById(R.id.ivCancel);
        ivOk = findViewById(R.id.ivOk);
        ivCancel.setOnClickListener(this);
        ivOk.setOnClickListener(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        // Back key and outside touches do not close it, so only the two icons respond.
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                dismiss();
                break;

            case R.id.ivOk:
                // No dismiss here, unlike ivCancel.
                doWithEnable();
                break;
        }
    }

    /**
     * Runs each time OK is tapped.
     */
    public abstract void doWithEnable();

}

/*
 * Non-cancellable two-choice dialog that shows a caller-supplied message and routes the disable
 * icon to doWithDisable and the enable icon to doWithEnable. Neither choice dismisses the dialog
 * here, so closing it is up to the subclass. The window is full width on a transparent background.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belnotec.driver.R;

public abstract class CustomDialogEnable extends Dialog implements View.OnClickListener {
    private ImageView ivDisable, ivEnable;
    private MyFontTextView tvDialogMessageEnable;


    public CustomDialogEnable(Context context, String message, String disableText, String enableText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_enable);
        tvDialogMessageEnable = findViewById(R.id.tvDialogMessageEnable);
        ivDisable = findViewById(R.id.ivDisable);
        ivEnable = findViewById(R.id.ivEnable);
        tvDialogMessageEnable.setText(message);
        ivDisable.setOnClickListener(this);
        ivEnable.setOnClickListener(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        // Back key and outside touches are ignored, so a choice must be made.
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDisable:
                doWithDisable();
                break;

            case R.id.ivEnable:
                doWithEnable();
                break;
        }
    }

    /**
     * Runs on each tap of the disable icon.
     */
    public abstract void doWithDisable();

    public abstract void doWithEnable();

}

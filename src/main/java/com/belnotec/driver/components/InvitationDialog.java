/*
 * Offers the user's referral link for sharing from a full-width panel pinned to the bottom of the
 * screen. Tapping the share icon builds a plain-text send intent that carries the referral code
 * from PreferenceHelper. It then opens the system chooser and dismisses the dialog. Back press or
 * a tap outside also closes the dialog.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.PreferenceHelper;

public class InvitationDialog extends Dialog {
    private Context context;
    ImageView ivShare;
    private PreferenceHelper preferenceHelper;

    public InvitationDialog(@NonNull Context context) {
        super(context, R.style.full_screen_dialog_transperant);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invites);

        preferenceHelper = PreferenceHelper.getInstance(context);

        ivShare = findViewById(R.id.ivShare);

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is started first and the dialog then closes; nothing is reported
                // back to the caller.
                shareReferralCode();
                dismiss();
            }
        });

        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wmlp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);


    }

    private void shareReferralCode() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The referral code is appended as the Id query value, and Java string concatenation turns
        // a null code into the text "null".
        String shareMessage = " https://share.example/user?Id=" + preferenceHelper.getReferralCode();
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // The chooser title comes from a string resource, and startActivity runs on the context
        // given to the constructor.
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.text_referral_share_with_)));
    }

}

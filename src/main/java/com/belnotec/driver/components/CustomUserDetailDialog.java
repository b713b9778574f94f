/*
 * Shows a user's name, rating, phone and picture in a transparent, full-width card with no dimming
 * behind it. Text values are displayed as given and the picture is loaded by Glide. The OK label
 * calls the abstract clickOnOkay but does not dismiss the dialog itself, while back press can
 * still close it because it is cancelable.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.R;
import com.belnotec.driver.utils.GlideApp;

public  abstract class CustomUserDetailDialog extends Dialog implements View.OnClickListener {

    private ImageView ivUserImage;
    private TextView tvUserName, tvUserRatting, tvUserContact, tvOk;
    public CustomUserDetailDialog(@NonNull Context context, String userName, String userRatting, String phone, String imageUrl) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_detail);

        ivUserImage = findViewById(R.id.ivUserImage);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserRatting = findViewById(R.id.tvUserRatting);
        tvUserContact = findViewById(R.id.tvUserContact);

        tvOk = findViewById(R.id.tvOk);
        tvOk.setOnClickListener(this);

        tvUserName.setText(userName);
        tvUserRatting.setText(userRatting);
        tvUserContact.setText(phone);

        // The ellipse drawable shows while the image loads and when imageUrl is null; the image is
        // requested at 200 by 200 pixels.
        GlideApp.with(context)
                .load(imageUrl)

                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ellipse)
                        .fallback(R.drawable.ellipse)
                        .override(200, 200).dontAnimate())
                .into(ivUserImage);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(0)); //set transparent background
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // A dim amount of 0 leaves the screen behind the card fully visible.
        getWindow().setDimAmount(0.0F);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // Only the OK label has this listener; dismissing the dialog is up to clickOnOkay.
        if (v.getId() == R.id.tvOk) {
              clickOnOkay();
        }
    }


    public abstract void clickOnOkay();



}

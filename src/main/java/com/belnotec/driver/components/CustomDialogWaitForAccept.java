/*
 * Shows a waiting dialog that cannot be dismissed, with an animated loading image and a cancel
 * icon whose tap calls the subclass's cancelTrip.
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

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.belnotec.driver.R;
import com.belnotec.driver.utils.GlideApp;

public abstract  class CustomDialogWaitForAccept extends Dialog implements View.OnClickListener{
    private Context context;
    private ImageView ivDriverPhotoDialog,ivCancel;
    private DrawableImageViewTarget imageViewTarget;
    private String currency;


    public CustomDialogWaitForAccept(Context context) {
        super(context);
        this.context = context;
        this.currency = currency;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_waiting_for_user_confirm);
        ivDriverPhotoDialog = findViewById(R.id.ivDriverPhotoDialog);
        ivCancel = findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(this);
        // Glide loads the raw loading resource into the photo view through a
        // DrawableImageViewTarget, which accepts animated drawables.
        imageViewTarget = new DrawableImageViewTarget(ivDriverPhotoDialog);
        GlideApp.with(context).load(R.raw.loading).into(imageViewTarget);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // A back press cannot close it, so the cancel icon is the only way out that the dialog
        // itself offers.
        setCancelable(false);

    }

    public abstract void cancelTrip();

    /**
     * Only ivCancel is registered with this listener, so any click here is a cancel; the dialog
     * does not dismiss itself and leaves that to cancelTrip.
     */
    @Override
    public void onClick(View view) {
        cancelTrip();
    }
}

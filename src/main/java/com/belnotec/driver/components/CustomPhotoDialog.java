/*
 * Shows a dialog with two text options and calls clickedOnCamera or clickedOnGallery, chosen by
 * the tapped view's id. It does not call setCancelable(false), so the back key or a tap outside
 * closes it without either callback. The window background is transparent and the width is
 * stretched to the screen.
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
 * Lets the user pick the photo source: camera or gallery. Subclasses dismiss it.
 */
public abstract class CustomPhotoDialog extends Dialog implements View.OnClickListener {
    private MyFontTextView tvCamera, tvGallery;

    public CustomPhotoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo);
        tvCamera = findViewById(R.id.tvCamera);
        tvGallery = findViewById(R.id.tvGallery);
        tvCamera.setOnClickListener(this);
        tvGallery.setOnClickListener(this);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCamera:
                clickedOnCamera();
                break;
            case R.id.tvGallery:
                clickedOnGallery();
                break;
        }
    }

    public abstract void clickedOnCamera();

    public abstract void clickedOnGallery();

}

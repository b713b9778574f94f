/*
 * Shows a passenger's name, an optional service type and a tappable chat link for their mobile
 * number, and closes only through its close icon. Everything is set in the constructor, and the
 * class has no abstract members, so callers create it through a subclass.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belnotec.driver.R;
import com.belnotec.driver.utils.Utils;

public abstract class CustomDiaogPasengerDetail extends Dialog{

    private MyTitleFontTextView tvDialogLabel;
    private MyFontTextView tvUserName;
    private ImageView ivClose;
    private MyFontTextView tvContactNumber;
    private MyFontTextView tvServiceType;


    public CustomDiaogPasengerDetail(Context context, String label, String userName, String mobileNumber, String requestType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_passenger_detail);
        tvDialogLabel= findViewById(R.id.tvDialogLabel);
        tvUserName= findViewById(R.id.tvUserName);
        ivClose= findViewById(R.id.ivClose);
        tvContactNumber= findViewById(R.id.tvContactNumber);
        tvServiceType= findViewById(R.id.tvServiceType);

        tvDialogLabel.setText(label);
        // The service type is made visible only for a non-empty requestType; a null or empty value
        // leaves the layout's default visibility.
        if (!TextUtils.isEmpty(requestType)){
            tvServiceType.setVisibility(View.VISIBLE);
            tvServiceType.setText(requestType);

        }
        // The whtsapp_link string is formatted with two arguments, the wa.me chat URL and the raw
        // number, then rendered as HTML; mobileNumber is appended unchanged to the URL prefix and
        // is also shown as the link text.
        tvContactNumber.setText(Utils.fromHtml(String.format(context.getResources().getString(R.string.whtsapp_link),"https://wa.me/" + mobileNumber,mobileNumber)));
        // LinkMovementMethod is needed for the HTML link to respond to taps.
        tvContactNumber.setMovementMethod(LinkMovementMethod.getInstance());

        tvUserName.setText(userName);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams= getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // A back press does not close it, so the close icon's dismiss is the only exit.
        setCancelable(false);
    }
}

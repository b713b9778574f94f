/*
 * Lets a driver adjust a fare with plus and minus icons and confirm the result. The constructor
 * sets the base shown in tvFare to the fare plus any passenger offer; each step changes an integer
 * offset kept as text in tvOfferPrice, and the total is recomputed as base plus offset. Confirm
 * dismisses and hands that total, as a string, to positiveButton, while notifyData separately
 * updates a counter view.
 */
package com.belnotec.driver.components;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnotec.driver.R;

public abstract class CustomDialogOffer extends Dialog implements View.OnClickListener {
    private Context context;
    private LinearLayout llFare;
    private MyFontTextView tvFare;
    private ImageView ivClose;
    private LinearLayout llPessanger;
    private MyAppTitleFontTextView tvCount;
    private MyFontTextView tvCurrency;

    private ImageView ivAdd;
    private MyFontTextView tvOfferPrice;
    private ImageView ivSubtract;

    private MyTitleFontTextView tvTotal;
    private LinearLayout llConfirm;
    private MyFontButton buttonConfirm;
    /**
     * total is the string passed on confirm; offerprice records the current offset as text.
     */
    private String total = "0", currency, offerprice = "0";
    /**
     * Parsed passenger offer, 0 when none is given.
     */
    private double passengerOffer = 0;

    public CustomDialogOffer(Context context, String fare, String offerPrice, String cur) {
        super(context);
        this.context = context;
        currency = cur;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_offer1);

        llFare = findViewById(R.id.llFare);
        tvFare = findViewById(R.id.tvFare);
        ivClose = findViewById(R.id.ivClose);
        llPessanger = findViewById(R.id.llPessanger);

        tvCount = (MyAppTitleFontTextView) findViewById(R.id.tvCount);
        tvCurrency = (MyFontTextView) findViewById(R.id.tvCurrency);
        ivAdd = findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(this);

        ivClose.setOnClickListener(this);
        tvOfferPrice = findViewById(R.id.tvOfferPrice);
        tvOfferPrice.setText("0");
        ivSubtract = findViewById(R.id.ivSubtract);
        ivSubtract.setOnClickListener(this);
        tvTotal = findViewById(R.id.tvTotal);

        llConfirm = findViewById(R.id.llConfirm);
        llConfirm.setOnClickListener(this);

        tvCurrency.setText(currency + " ");
        int count = 0;
        double countOne = 0;
        int countTwo = 0;
        if (!TextUtils.isEmpty(offerPrice)) {
            passengerOffer = Double.parseDouble(offerPrice);
        }
        // Fare is truncated before adding the offer: fare "120.5" and offer "10" give 10.0 plus
        // 120, so tvFare shows "130".
        if (!TextUtils.isEmpty(offerPrice) && !TextUtils.isEmpty(fare)) {
            countOne = Double.parseDouble(offerPrice);
            countTwo = (int) Double.parseDouble(fare);
            count = (int) (countOne + countTwo);
            tvFare.setText("" + count);
        }

        // With no offer the fare text is shown as given, e.g. "120.5", while count truncates it to
        // 120; fare must then parse as a number or parseDouble throws.
        if (TextUtils.isEmpty(offerPrice)) {
            double fareValue = Double.parseDouble(fare);
            count = (int) fareValue;
            tvFare.setText(fare);
        }
        total = "" + count;


        // Currency and amount are joined with no space, e.g. "USD130".
        tvTotal.setText(cur + count);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        setCancelable(false);
    }


    /**
     * Steps the offset by one, colours its badge grey at 0, red below and green above, then sets
     * the total to the tvFare value plus the offset, truncated to int. A decrement is skipped
     * while total parses as 0. Example: tvFare "130" and two minus taps give offset -2, a red
     * badge and total "128".
     */
    private void addSub(boolean isSet) {
        int count = Integer.parseInt(tvOfferPrice.getText().toString());
        if (isSet)
            count++;
        else {
            if (Double.parseDouble(total) != 0)
                count--;
        }
        if (count == 0)
            tvOfferPrice.setBackgroundResource(R.drawable.bg_circle_grey);
        else {
            if (count < 0) {
                tvOfferPrice.setBackgroundResource(R.drawable.bg_circle_red);
            } else if (count > 0) {
                tvOfferPrice.setBackgroundResource(R.drawable.bg_circle_green);
            }
        }
        double priceTemp = 0;
        int price = 0;
        // Offset text and total are only written back when tvFare has text.
        if (!TextUtils.isEmpty(tvFare.getText().toString())) {
            priceTemp = Double.parseDouble(tvFare.getText().toString()) + count;
            price = (int) priceTemp;
            offerprice = count + "";
            total = String.valueOf(price);
            tvOfferPrice.setText(count + "");
            tvTotal.setText(currency + price);
        }
    }


    /**
     * Formats the count as a plain decimal with the default locale, which the annotation
     * acknowledges.
     */
    @SuppressLint("DefaultLocale")
    public void notifyData(long count) {

        tvCount.setText(String.format("%d", count));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Dismisses before passing the last computed total to the subclass.
            case R.id.llConfirm:
                dismiss();
                positiveButton(total);
                break;

            case R.id.ivClose:
                dismiss();
                break;

            case R.id.ivAdd:
                addSub(true);
                break;

            case R.id.ivSubtract:
                addSub(false);
                break;
        }
    }

    public abstract void positiveButton(String totalPrice);
}

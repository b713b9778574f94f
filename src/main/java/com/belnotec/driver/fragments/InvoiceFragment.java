/*
 * Requests the provider's invoice for the current trip as soon as the view is inflated, keeps a
 * blocking progress dialog up meanwhile, and fills the invoice layout when the POST reply comes
 * back through onTaskCompleted. The reply is parsed into the Invoice singleton, each fare row is
 * then shown or hidden by whether its amount is positive, and the scroll view that stays hidden
 * until then is revealed. The toolbar submit button leads to the feedback screen, and the share
 * icon sends a plain-text link built from the trip's unique id. The progress dialog and its
 * spinner are static fields, so all instances of this class share one dialog; it is built on show,
 * dismissed when the reply is handled, and cleared in onDestroy.
 */
package com.belnotec.driver.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.belnotec.driver.R;
import com.belnotec.driver.adapter.CircularProgressViewAdapter;
import com.belnotec.driver.components.CustomCircularProgressView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.interfaces.OnProgressCancelListener;
import com.belnotec.driver.models.Invoice;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the callback to HttpRequester, so replies arrive in onTaskCompleted, and as the click
 * listener for the toolbar button and the share icon, so taps arrive in onClick.
 */
public class InvoiceFragment extends BaseFragments {

    private ScrollView scrollView;
    private MyFontTextView tvDistanceCostValue, tvTimeCostValue, tvBasePriceValue, tvBasePriceDistance, tvInvoiceDistance, tvInvoiceTripTime,
            tvInvoiceWalletAmount, tvInvoiceRemainAmount, tvTipValue, tvTollValue, tvInvoiceNumber, tvPaymentWith,
            tvTotalCost, tvWaitingTimeFeeValue, tvPricePerWaitingTime, tvDistancePerCost, tvTimePerCost, tvSurgePriceValue, tvTexValue, tvTexPriceValue, tvSurgeMultiplier, tvBasePriceLabel, tvExtra, tvPromoBonusValue;
    private MyFontTextView tvReferralBonusValue;
    private MyFontTextView tvUserCityTaxPer;
    private MyFontTextView tvUserCityTaxValue;
    private MyFontTextView tvProviderCityTaxValue;
    private MyFontTextView tvProviderCityTaxPer;
    private MyFontTextView tvUserMiscellaneousTaxValue;
    private MyFontTextView tvProviderMiscellaneousTaxValue;
    private Invoice invoice;
    private LinearLayout llTip, llToll, llTax, llExtra, llUserCityTax, llUserMiscellaneousTax, llDiscount, llRefferalBonus, llPromoBonus = null, llSurgePrice, llTimeCost, llDistanceCost, llWaitTimeCost, llProviderMiscellaneousTax, llProviderCityTax;
    private String currency, unit;
    private ImageView ivPaymentImage;
    private String link;
    /**
     * Static, so one dialog is shared across instances; showCustomProgressDialog reuses it while
     * it is showing, and onDestroy nulls it together with the spinner.
     */
    private static Dialog dialog;
    private static CustomCircularProgressView ivProgressBar;

    /**
     * The body carries the trip id, session token and provider id from the stored preferences. The
     * reply is routed back with GET_PROVIDER_INVOICE. If building the body throws, the exception
     * is logged, and neither the request nor the dialog is started.
     */
    private void getProviderInvoice() {
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate("trip_id", activity.preferenceHelper.getTripId());
            obj.accumulate("token", activity.preferenceHelper.getSessionToken());
            obj.accumulate("provider_id", activity.preferenceHelper.getProviderId());

            new HttpRequester(activity, "https://acmetaxi.example/getproviderinvoice", obj, Const.ServiceCode.GET_PROVIDER_INVOICE, this, "POST");
            // Not cancelable and with no cancel listener, so the user cannot dismiss it; only
            // hideCustomProgressDialog closes it.
            showCustomProgressDialog(activity, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        } catch (JSONException e) {
            AppLog.handleException("invoice_fragment", e);
        }
    }

    /**
     * Does nothing to the views when parsing fails or no Invoice instance exists, so the scroll
     * view stays hidden. The dialog is still hidden at the end in every case, so it never outlives
     * the reply.
     */
    private void getProviderInvoiceResponse(String invoiceRes) {
        if (activity.parseContent.parseInvoice(invoiceRes)) {
            invoice = Invoice.getInstance();
            if (invoice != null) {
                currency = invoice.getCurrency();
                unit = Utils.showUnit(activity, invoice.getUnit());
                scrollView.setVisibility(View.VISIBLE);

                // The row shows the price per unit of time and the total waiting fee only when
                // that fee is positive; a zero fee removes the whole row.
                if (invoice.getWaitingTimeCost() > 0) {
                    tvPricePerWaitingTime.setText(String.format("%.2f", invoice.getPricePerWaitingTime()) + " " +
                            activity.getResources().getString(R.string.text_unit_per_time));
                    tvWaitingTimeFeeValue.setText(currency + " " + String.format("%.2f", invoice.getWaitingTimeCost()));
                } else {
                    llWaitTimeCost.setVisibility(View.GONE);
                }

                // Visibility depends on the tax amount, not the percentage: a 5% rate with a 0
                // amount still hides the row.
                if (invoice.getTaxPrice() > 0) {
                    tvTexValue.setText(String.format("%.2f", invoice.getTax()) + "%");
                    tvTexPriceValue.setText(currency + " " + String.format("%.2f", invoice.getTaxPrice()));
                } else {
                    llTax.setVisibility(View.GONE);
                }

                if (invoice.getSurgeTimeFee() > 0) {
                    tvSurgePriceValue.setText(currency + " " + String.format("%.2f", invoice.getSurgeTimeFee()));
                    tvSurgeMultiplier.setText("x" + String.format("%.2f", invoice.getSurgeMultiplier()));
                    llSurgePrice.setVisibility(View.VISIBLE);
                } else {
                    llSurgePrice.setVisibility(View.GONE);
                }

                // When only the promo bonus is positive, the referral row is hidden; when only the
                // referral bonus is positive, the promo row is hidden; when both are positive,
                // both rows are shown. If neither is positive, the whole discount block is hidden.
                // For example, promo 2.5 with referral 0 shows the currency followed by 2.50 in
                // the promo row.
                if (invoice.getPromoBonus() > 0 || invoice.getReferralBonus() > 0) {
                    if (invoice.getPromoBonus() > 0 && invoice.getReferralBonus() <= 0) {
                        tvPromoBonusValue.setText(currency + " " + String.format("%.2f", invoice.getPromoBonus()));
                        llRefferalBonus.setVisibility(View.GONE);
                    } else if (invoice.getReferralBonus() > 0 && invoice.getPromoBonus() <= 0) {
                        tvReferralBonusValue.setText(currency + " " + String.format("%.2f", invoice.getReferralBonus()));
                        llPromoBonus.setVisibility(View.GONE);
                    } else {
                        if (invoice.getReferralBonus() > 0)
                            tvReferralBonusValue.setText(currency + " " + String.format("%.2f", invoice.getReferralBonus()));
                        tvPromoBonusValue.setText(currency + " " + String.format("%.2f", invoice.getPromoBonus()));
                    }
                } else {
                    llDiscount.setVisibility(View.GONE);
                }


                tvTotalCost.setText(currency + " " + String.format("%.2f", invoice.getTotal()));
                tvInvoiceNumber.setText(invoice.getInvoiceNumber());
                // A negative distance is shown as 0.00; for example, -1 is shown as 0.00 followed
                // by the unit text from Utils.showUnit. Trip time is handled the same way on the
                // next line.
                tvInvoiceDistance.setText((invoice.getDistance() >= 0) ? String.format("%.2f", invoice.getDistance()) + " " + unit : String.format("%.2f", 0.0) + " " + unit);
                tvInvoiceTripTime.setText(((invoice.getTime() >= 0) ? String.format("%.2f", invoice.getTime()) : String.format("%.2f", 0.0)) + " " + activity.getResources().getString(R.string.text_unit_mins));

                // Only a payment mode of exactly 1 selects the cash image and text; every other
                // value selects card.
                if (invoice.getPaymentMode() == 1.0) {
                    ivPaymentImage.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.cash, null));
                    tvPaymentWith.setText(activity.getResources().getString(R.string.text_payment_with_cash));
                } else {
                    ivPaymentImage.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.card, null));
                    tvPaymentWith.setText(activity.getResources().getString(R.string.text_payment_with_card));
                }

                // The per-distance and per-time cost rows and the base-price distance are hidden
                // for every trip type, and the base price label is always the base fare string.
                llDistanceCost.setVisibility(View.GONE);
                llTimeCost.setVisibility(View.GONE);
                tvBasePriceLabel.setText(R.string.base_fare);
                tvBasePriceDistance.setVisibility(View.GONE);
                // Trip types 20, 4 and 5 are billed with a fixed price plus extras
                if (activity.currentTrip.getTripType() == 20 || activity.currentTrip.getTripType() == 4 || activity.currentTrip.getTripType() == 5) {
                    // The check is >= 0, so an extra of zero still shows the row as 0.00; only a
                    // negative extra hides it.
                    if (invoice.getExtra() >= 0) {
                        llExtra.setVisibility(View.VISIBLE);
                        tvExtra.setText(currency + " " + String.format("%.2f", invoice.getExtra()));
                    } else {
                        llExtra.setVisibility(View.GONE);
                    }
                    // A negative fixed price falls back to the currency followed directly by 0.00.
                    tvBasePriceValue.setText((invoice.getFixedPrice() >= 0) ? currency + " " + String.format("%.2f", invoice.getFixedPrice()) : currency + "0.00");
                } else {
                    llExtra.setVisibility(View.GONE);
                    // For all other trip types, the base price row shows the estimated fare, and
                    // the extra row is removed.
                    tvBasePriceValue.setText((invoice.getEstimateFare() >= 0) ? currency + " " + String.format("%.2f", invoice.getEstimateFare() * 1.0) : currency + "0.00");
                }
                tvInvoiceWalletAmount.setText(activity.getResources().getString(R.string.text_wallet) + " : " + String.format("%.2f", invoice.getWalletAmount()));
                // With payment mode 0, a positive remaining pay amount is shown with the remain
                // label; otherwise the card remainder is shown with the card label. Any non-zero
                // mode shows the cash remainder with the cash label.
                tvInvoiceRemainAmount.setText(invoice.getPaymentMode() == 0 ? (invoice.getRemainPayAmount() > 0 ? activity.getResources().getString(R.string.text_remain) + " : " + String.format("%.2f", invoice.getRemainPayAmount()) : activity.getResources().getString(R.string.text_card) + " : " + String.format("%.2f", invoice.getCardPaymentRemain())) : activity.getResources().getString(R.string.text_cash) + " : " + String.format("%.2f", invoice.getCashPaymentRemain()));
                // Tip, toll, and the user and provider tax rows below follow one rule: each row is
                // visible only when its amount is positive, and gone otherwise.
                if (invoice.getTipAmount() > 0) {
                    llTip.setVisibility(View.VISIBLE);
                    tvTipValue.setText(currency + " " + String.format("%.2f", invoice.getTipAmount()));
                } else {
                    llTip.setVisibility(View.GONE);
                }

                if (invoice.getTollAmount() > 0) {
                    llToll.setVisibility(View.VISIBLE);
                    tvTollValue.setText(currency + " " + String.format("%.2f", invoice.getTollAmount()));
                } else {
                    llToll.setVisibility(View.GONE);
                }
                if (invoice.getUserMiscellaneousTaxAmount() > 0) {
                    llUserMiscellaneousTax.setVisibility(View.VISIBLE);
                    tvUserMiscellaneousTaxValue.setText(currency + " " + String.format("%.2f", invoice.getUserMiscellaneousTaxAmount()));
                } else {
                    llUserMiscellaneousTax.setVisibility(View.GONE);
                }

                // City tax rows also show the percentage, formatted to two decimals with a percent
                // sign.
                if (invoice.getUserCityTaxAmount() > 0) {
                    llUserCityTax.setVisibility(View.VISIBLE);
                    tvUserCityTaxValue.setText(currency + " " + String.format("%.2f", invoice.getUserCityTaxAmount()));
                    tvUserCityTaxPer.setText(String.format("%.2f", invoice.getUserCityTaxPer()) + "%");
                } else {
                    llUserCityTax.setVisibility(View.GONE);
                }

                /*provider tax*/

                if (invoice.getProviderMiscellaneousTaxAmount() > 0) {
                    llProviderMiscellaneousTax.setVisibility(View.VISIBLE);
                    tvProviderMiscellaneousTaxValue.setText(currency + " " + String.format("%.2f", invoice.getProviderMiscellaneousTaxAmount()));
                } else {
                    llProviderMiscellaneousTax.setVisibility(View.GONE);
                }

                if (invoice.getProviderCityTaxAmount() > 0) {
                    llProviderCityTax.setVisibility(View.VISIBLE);
                    tvProviderCityTaxValue.setText(currency + " " + String.format("%.2f", invoice.getProviderCityTaxAmount()));
                    tvProviderCityTaxPer.setText(String.format("%.2f", invoice.getProviderCityTaxPer()) + "%");
                } else {
                    llProviderCityTax.setVisibility(View.GONE);
                }
            }
        }
        // Runs after both the success path and the failed-parse path.
        hideCustomProgressDialog();
    }

    /**
     * Returns shortSuffix alone for any value of 1 or less, else a slash, the number and the
     * suffix; for example, (5, "km") gives "/5km", while (1, "km") and (0, "km") both give "km".
     */
    public String validSuffix(int suffix, String shortSuffix) {
        if (suffix <= 1)
            return shortSuffix;
        return "/" + suffix + shortSuffix;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        // The reply handler writes to the views looked up below, so all of those assignments must
        // be in place before it runs.
        getProviderInvoice();

        scrollView = view.findViewById(R.id.scrollView);
        // Hidden until a parsed invoice fills it, so the user never sees the empty template.
        scrollView.setVisibility(View.GONE);

        llDiscount = view.findViewById(R.id.llDiscount);
        llRefferalBonus = view.findViewById(R.id.llRefferalBonus);
        llPromoBonus = view.findViewById(R.id.llPromoBonus);

        tvReferralBonusValue = view.findViewById(R.id.tvReferralBonusValue);
        tvPromoBonusValue = view.findViewById(R.id.tvPromoBonusValue);

        llWaitTimeCost = view.findViewById(R.id.llWaitTimeCost);
        tvPricePerWaitingTime = view.findViewById(R.id.tvPricePerWaitingTime);
        tvWaitingTimeFeeValue = view.findViewById(R.id.tvWaitingTimeFeeValue);

        llTax = view.findViewById(R.id.llTax);
        tvTexValue = view.findViewById(R.id.tvTexValue);
        tvTexPriceValue = view.findViewById(R.id.tvTexPriceValue);

        llSurgePrice = view.findViewById(R.id.llSurgePrice);
        tvSurgePriceValue = view.findViewById(R.id.tvSurgePriceValue);
        tvSurgeMultiplier = view.findViewById(R.id.tvSurgeMultiplier);

        llDistanceCost = view.findViewById(R.id.llDistanceCost);
        tvDistanceCostValue = view.findViewById(R.id.tvDistanceCostValue);
        tvDistancePerCost = view.findViewById(R.id.tvDistancePerCost);

        llTimeCost = view.findViewById(R.id.llTimeCost);
        tvTimeCostValue = view.findViewById(R.id.tvTimeCostValue);
        tvTimePerCost = view.findViewById(R.id.tvTimePerCost);

        tvBasePriceLabel = view.findViewById(R.id.tvBasePriceLabel);
        tvBasePriceValue = view.findViewById(R.id.tvBasePriceValue);
        tvBasePriceDistance = view.findViewById(R.id.tvBasePriceDistance);

        llExtra = view.findViewById(R.id.llExtra);
        tvExtra = view.findViewById(R.id.tvExtra);

        tvInvoiceDistance = view.findViewById(R.id.tvInvoiceDistance);
        tvInvoiceNumber = view.findViewById(R.id.tvInvoiceNumber);
        ivPaymentImage = view.findViewById(R.id.ivPaymentImage);
        tvPaymentWith = view.findViewById(R.id.tvPaymentWith);
        tvInvoiceTripTime = view.findViewById(R.id.tvInvoiceTripTime);
        tvTotalCost = view.findViewById(R.id.tvTotalCost);
        tvInvoiceWalletAmount = view.findViewById(R.id.tvInvoiceWalletAmount);
        tvInvoiceRemainAmount = view.findViewById(R.id.tvInvoiceRemainAmount);

        llTip = view.findViewById(R.id.llTip);
        tvTipValue = view.findViewById(R.id.tvTipValue);

        llToll = view.findViewById(R.id.llToll);
        tvTollValue = view.findViewById(R.id.tvTollValue);

        llUserMiscellaneousTax = view.findViewById(R.id.llUserMiscellaneousTax);
        tvUserMiscellaneousTaxValue = view.findViewById(R.id.tvUserMiscellaneousTaxValue);


        llProviderMiscellaneousTax = view.findViewById(R.id.llProviderMiscellaneousTax);
        tvProviderMiscellaneousTaxValue = view.findViewById(R.id.tvProviderMiscellaneousTaxValue);

        llUserCityTax = view.findViewById(R.id.llUserCityTax);
        tvUserCityTaxPer = view.findViewById(R.id.tvUserCityTaxPer);
        tvUserCityTaxValue = view.findViewById(R.id.tvUserCityTaxValue);

        llProviderCityTax = view.findViewById(R.id.llProviderCityTax);
        tvProviderCityTaxValue = view.findViewById(R.id.tvProviderCityTaxValue);
        tvProviderCityTaxPer = view.findViewById(R.id.tvProviderCityTaxPer);
        return view;
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // An empty or null response is dropped without parsing, and the waiting dialog is then
        // dismissed.
        if (TextUtils.isEmpty(response)) {
            hideCustomProgressDialog();
        } else {
            // Only the invoice service code is handled; any other code is ignored and leaves the
            // dialog as it is.
            switch (serviceCode) {
                case Const.ServiceCode.GET_PROVIDER_INVOICE:
                    AppLog.Log("GET_PROVIDER_INVOICE", response);
                    getProviderInvoiceResponse(response);
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks Utils to hide its own progress dialog before this fragment shows the one kept in
        // its static field.
        Utils.hideCustomProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog and clears both static fields, so they do not keep views tied to
        // this fragment's context, and the next instance builds a fresh dialog.
        hideCustomProgressDialog();
        dialog = null;
        ivProgressBar = null;
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity.isHaveTrip = false;

        activity.setTitleOnToolbar(activity.getString(R.string.text_invoice));

        // Registers this fragment as the button's listener; onClick tells it apart from the share
        // icon by view id.
        activity.setToolbarRightSideButton(activity.getResources().getString(R.string.text_submit), this);
        activity.ivShare.setVisibility(View.VISIBLE);
        activity.ivShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the toolbar button opens the feedback screen and a tap on the share icon shares
        // the invoice; other ids are ignored.
        switch (v.getId()) {
            case R.id.btnToolBar:
                activity.goToFeedBackFragment();
                break;
            case R.id.ivShare:
                shareInvoice();
                break;
        }
    }

    private void shareInvoice() {
        // Before the invoice reply has been parsed, the field is null and a share tap does
        // nothing.
        if(invoice != null) {
            // The first %s takes the base address, so the link is that address followed by
            // trip_invoice?id= and the trip's unique id.
            link = String.format("%strip_invoice?id=%s", "https://acmetaxi.example/", invoice.getTripUniqueId());

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Taxi");
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            // The chooser lets the user pick which app receives the link as the subject and text
            // extras.
            startActivity(Intent.createChooser(sendIntent, "Share "));

        }
    }

    /**
     * Draws the view onto a single page sized to its current width and height, so it must already
     * have been laid out. An IOException from writing is logged, and the document is then closed.
     */
    private void createPdfFile(View view) {
        // PdfDocument exists only from API level 19, so older devices skip the export.
        if (Build.VERSION.SDK_INT >= 19) {
            PdfDocument document = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            view.draw(page.getCanvas());
            document.finishPage(page);

            try {
                document.writeTo(new FileOutputStream(getPathOfPdfFile()));
            } catch (IOException e) {
                AppLog.handleException("invoice_fragment", e);
            }
            document.close();
        }
    }

    /**
     * The folder is named from the invoice string resource inside the album directory. mkdirs
     * returns false for a directory that already exists, so the exists check keeps that case
     * valid, and null is returned only when the directory neither exists nor can be made.
     */
    public File getPathOfPdfFile() {
        final File sdCard = new File(activity.imageHelper.getAlbumDir().getAbsolutePath(), getResources().getString(R.string.text_invoice));
        if (!sdCard.mkdirs() && !sdCard.exists()) {
            Log.d("PdfSample", "failed to create directory");
            return null;
        }
        Date date = new Date();
        // The file name is Invoice_ followed by the date and the time, formatted with the parser's
        // date and time formats and joined by an underscore.
        String dateStamp = activity.parseContent.dateFormat.format(date) + "_" + activity.parseContent.timeFormat.format(date);
        String mImageName = "Invoice" + "_" + dateStamp + ".pdf";
        return new File(sdCard.getAbsolutePath(), mImageName);
    }

    public void showCustomProgressDialog(Context context, String msg, boolean isCancelable, OnProgressCancelListener progressCancelListener) {
        // A new dialog is built only when there is none or the current one is not showing; a call
        // while one is showing keeps the existing dialog untouched.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.circuler_progerss_bar_two);
            // A transparent window background, full-height window, and zero dim amount leave only
            // the spinner visible over an undarkened screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            ivProgressBar = dialog.findViewById(R.id.ivProgressBarTwo);

            // The listener only logs spinner events; it does not change the dialog.
            ivProgressBar.addListener(new CircularProgressViewAdapter() {
                @Override
                public void onModeChanged(boolean isDeterminate) {
                    Log.d("CPV", "onModeChanged: " + (isDeterminate ? "indeterminate" : "determinate"));

                }

                @Override
                public void onAnimationReset() {
                    Log.d("CPV", "onAnimationReset");
                }

                @Override
                public void onProgressUpdate(float progress) {
                    Log.d("CPV", "onProgressUpdate: " + progress);
                }

                @Override
                public void onProgressUpdateEnd(float progress) {
                    Log.d("CPV", "onProgressUpdateEnd: " + progress);
                }
            });
            ivProgressBar.startAnimation();

            dialog.setCancelable(isCancelable);

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            dialog.getWindow().setAttributes(wmlp);

            dialog.getWindow().setDimAmount(0f);
            dialog.show();
        }
    }

    /**
     * Dismisses only when both static fields are set, as after showCustomProgressDialog and before
     * onDestroy. Any exception from dismiss is logged and not rethrown.
     */
    public void hideCustomProgressDialog() {
        try {
            if (dialog != null && ivProgressBar != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.handleException(InvoiceFragment.class.getName(), e);
        }
    }
}

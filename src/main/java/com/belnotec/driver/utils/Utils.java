/*
 * Almost all members are stateless static helpers. The only shared state is the dialog and
 * progress-view pair, which showCustomProgressDialog sets and hideCustomProgressDialog reads; both
 * touch a Dialog, so they belong on the main thread. The toast and unit helpers build resource
 * names from Const prefixes and fall back when getIdentifier returns 0. addWalletAmount collects
 * profile and gateway settings from PreferenceHelper into a Bundle for the payment SDK.
 */
package com.belnotec.driver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belnotec.driver.R;
import com.belnotec.driver.adapter.CircularProgressViewAdapter;
import com.belnotec.driver.components.CustomCircularProgressView;
import com.belnotec.driver.interfaces.OnProgressCancelListener;
import com.obsaria.sdk.EGHL;
import com.obsaria.sdk.params.PaymentParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: toasts, the one progress dialog, connectivity checks,
 * text and image conversions, and the wallet top-up payment.
 */
public class Utils {

    private static final String TAG = "Utils";
    /**
     * Static, so every screen shows and hides the same dialog.
     */
    private static Dialog dialog;
    /**
     * Set together with dialog; hideCustomProgressDialog treats a non-null value as proof that a
     * dialog was built.
     */
    private static CustomCircularProgressView ivProgressBar;

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the string named message_code_<code>, or the server's text when no such string exists.
     */
    public static void showMessageToast(String message, Context context) {
        // getIdentifier returns 0 when no string of that name exists, which selects the fallback.
        int id = context.getResources().getIdentifier(Const.MESSAGE_CODE_PREFIX + message, Const.STRING,
                context.getPackageName());
        showToast(id != 0 ? context.getString(id) : message, context);
    }

    /**
     * Shows the string named error_code_<code>, or a generic message when no such string exists.
     */
    public static void showErrorToast(String errorCode, Context context) {
        int id = context.getResources().getIdentifier(Const.ERROR_CODE_PREFIX + errorCode, Const.STRING,
                context.getPackageName());
        // Both branches go through getString, so unlike showMessageToast the raw server code is
        // never shown.
        showToast(context.getString(id != 0 ? id : R.string.error_code_unknown), context);
    }

    /**
     * Shows the progress dialog unless one is already showing; msg is not displayed.
     */
    public static void showCustomProgressDialog(Context context, String msg, boolean isCancelable,
                                                final OnProgressCancelListener progressCancelListener) {
        // While a dialog is showing, the call changes nothing, so a second caller's isCancelable
        // and cancel listener are ignored.
        if (dialog == null || !dialog.isShowing()) {
            // A dismissed dialog is replaced rather than reused, so the new one belongs to the
            // current Context.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.circuler_progerss_bar_two);
            // A transparent background here and zero dim below leave only the spinner visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ivProgressBar = dialog.findViewById(R.id.ivProgressBarTwo);
            // The listener only writes debug logs; it does not affect the dialog.
            ivProgressBar.addListener(new CircularProgressViewAdapter() {
                @Override
                public void onModeChanged(boolean isIndeterminate) {
                    Log.d("CPV", "onModeChanged: " + (isIndeterminate ? "indeterminate" : "determinate"));
                }

                @Override
                public void onAnimationReset() {
                    Log.d("CPV", "onAnimationReset");
                }
            });
            ivProgressBar.startAnimation();

            dialog.setCancelable(isCancelable);
            // This fires only when the user cancels a cancelable dialog, not when
            // hideCustomProgressDialog dismisses it.
            if (progressCancelListener != null) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        progressCancelListener.onProgressCancel();
                    }
                });
            }

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // The window is stretched to full height.
            wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(wmlp);
            dialog.getWindow().setDimAmount(0f);
            dialog.show();
        }
    }

    public static void hideCustomProgressDialog() {
        // Exceptions from dismiss, such as when the owning activity's window is already gone, are
        // logged instead of crashing the caller.
        try {
            if (dialog != null && ivProgressBar != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.handleException(TAG, e);
        }
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null value means there is no active network, which counts as not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with only network location enabled reports
        // false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * From Nougat on, file:// Uris may not leave the app, so a FileProvider Uri is used instead.
     */
    public static boolean isNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean eMailValidation(String email) {
        // Null or empty input returns false before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * JPEG at full quality, Base64 without line breaks.
     */
    public static String convertImageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // NO_WRAP keeps the string on one line, so it can go into a request field unchanged.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The file's bytes in Base64 without line breaks, or "" when it cannot be read.
     */
    public static String getBase64String(String filePath) {
        try {
            // The whole file is held in memory twice, once as bytes and once as Base64 text.
            return Base64.encodeToString(Files.readAllBytes(new File(filePath).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            AppLog.handleException(TAG, e);
            return "";
        }
    }

    /**
     * Turns a server UTC time (yyyy-MM-dd'T'HH:mm:ss.SSS'Z') into local time as
     * DATE_FORMAT_SCHEDULE_NORM, e.g. "Mon , 05 Feb | 02:30 PM". Returns "" when it cannot be
     * parsed.
     */
    public static String convertDateTimeToLocalNorm(Context context, String dateTime) {
        // The trailing Z is matched as literal text, so without setTimeZone the time would be read
        // in the device zone; pinning the parser to UTC gives the correct instant.
        SimpleDateFormat webFormat = new SimpleDateFormat(Const.DATE_TIME_FORMAT_WEB);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = webFormat.parse(dateTime);
            // This formatter uses the device's default zone and locale, so the printed time and
            // the day and month names follow the device.
            return new SimpleDateFormat(Const.DATE_FORMAT_SCHEDULE_NORM).format(date);
        } catch (ParseException e) {
            AppLog.handleException(TAG, e);
            return "";
        }
    }

    /**
     * The day with its English ordinal suffix: 1st, 2nd, 3rd, 4th, ..., 11th, 12th, 13th, 21st.
     */
    public static String getDayOfMonthSuffix(Integer day) {
        // Checked first because 11, 12 and 13 end in 1, 2 and 3 yet take "th". For example, 22 %
        // 10 = 2 gives "22nd", and 12 gives "12th".
        if (day >= 11 && day <= 13) {
            return day + "th";
        }
        switch (day % 10) {
            case 1:
                return day + "st";
            case 2:
                return day + "nd";
            case 3:
                return day + "rd";
            default:
                return day + "th";
        }
    }

    public static String getTimeZoneName() {
        // This returns a zone ID, not a display name.
        return TimeZone.getDefault().getID();
    }

    /**
     * The distance unit label named unit_code_<unit>, or "" for an unknown unit.
     */
    public static String showUnit(Context context, int unit) {
        // The int is appended to the prefix, so unit 1 looks up UNIT_PREFIX followed by "1".
        int id = context.getResources().getIdentifier(Const.UNIT_PREFIX + unit, Const.STRING,
                context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }

    public static Bitmap vectorToBitmap(Context context, int drawableRes) {
        return drawableToBitmap(ContextCompat.getDrawable(context, drawableRes));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; Math.max(1, ...) yields a 1x1 bitmap
        // instead of letting createBitmap throw on a non-positive size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the canvas, so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static CharSequence fromHtml(String html) {
        // From N the one-argument form is deprecated; legacy mode keeps the older spacing between
        // block elements.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String UrlEncoding(String text) {
        try {
            // This is form encoding, so "a b&c" becomes "a+b%26c"; when the charset name is
            // rejected, the text is returned unencoded.
            return URLEncoder.encode(text, Const.UTF_8);
        } catch (UnsupportedEncodingException e) {
            AppLog.handleException(TAG, e);
            return text;
        }
    }

    /**
     * Starts the card payment of a credit wallet top-up with the gateway settings and the profile
     * stored in the preferences. The result comes back to the activity's onActivityResult under
     * request code 321.
     */
    public static void addWalletAmount(Activity activity, String amount, String currencyCode, String paymentId, EGHL eghl) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(activity);
        // These go through AppLog, so they reach logcat only while AppLog.isDebug is true.
        AppLog.Log("DevTester", "Merchant Name :" + preferenceHelper.getEghlUserName());
        AppLog.Log("DevTester", "serviceId:" + preferenceHelper.getEghlServiceId());
        AppLog.Log("DevTester", "Url:" + preferenceHelper.getEghlUrl());

        // The paymentId also serves as the order number, so each top-up's order number matches its
        // payment id. The customer name joins first and last name with one space; a null part
        // becomes the text "null".
        PaymentParams.Builder params = new PaymentParams.Builder()
                .setMerchantCallbackUrl("https://rideapp.example/callback_url")
                .setMerchantReturnUrl("SDK")
                .setPaymentDesc("RideApp Wallet ")
                .setCustPhone(preferenceHelper.getContact())
                .setLanguageCode("EN")
                .setPageTimeout("60")
                .setServiceId(preferenceHelper.getEghlServiceId())
                .setAmount(amount)
                .setCustName(preferenceHelper.getFirstName() + " " + preferenceHelper.getLastName())
                .setCustEmail(preferenceHelper.getEmail())
                .setMerchantName(preferenceHelper.getEghlUserName())
                .setCurrencyCode(currencyCode)
                .setToken("")
                .setTokenType("")
                .setTransactionType("SALE")
                .setPaymentMethod("ANY")
                .setPaymentGateway(preferenceHelper.getEghlUrl())
                .setPassword(preferenceHelper.getEghlPassword())
                .setPaymentId(paymentId)
                .setOrderNumber(paymentId);

        // build() turns the builder into the Bundle that executePayment takes.
        Bundle eghlRequest = params.build();

        // The SDK launches its payment screen from this activity.
        eghl.executePayment(eghlRequest, activity);
    }
}

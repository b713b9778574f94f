package com.obsaria.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsaria.android.sdk.R;
import com.obsaria.sdk.params.PaymentParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * TXN_STATUS is stored as an int extra, so readers must use getIntExtra.
     */
    public static Intent buildExtra(int result, String message, String rawResponse) {
        Intent intent = new Intent();
        intent.putExtra(EGHL.TXN_STATUS, result);
        intent.putExtra(EGHL.TXN_MESSAGE, message);
        intent.putExtra(EGHL.RAW_RESPONSE, rawResponse);
        return intent;
    }

    /**
     * Build the URL required to start the Payment Activity, including the query string
     * @param context The context
     * @param paymentParamsBundle The Payment Params Bundle data
     * @param paymentGateway The payment gateway
     * @return The Payment URL
     */
    public static String buildPaymentURL(Context context, Bundle paymentParamsBundle, String paymentGateway) {
        // A null bundle yields a null URL rather than an exception.
        if (paymentParamsBundle == null) {
            return null;
        }
        // Keys are removed from a clone, so the caller's bundle keeps its client-exclusive keys.
        Bundle cloneParamsBundle = new Bundle(paymentParamsBundle);
        Uri uri = Uri.parse(paymentGateway);
        String value;
        String[] paramsArray = PaymentParams.CLIENT_EXCLUSIVE_KEYS;
        // cloneParamsBundle.remove - removes keys not allowed to be placed in the query string
        for (String param : paramsArray) {
            cloneParamsBundle.remove(param);
        }
        Uri.Builder builder = uri.buildUpon();

        //get the keys from the cloneParamsBundle and set them in builder
        for (String paramsKey : cloneParamsBundle.keySet()) {
            // String.valueOf accepts non-String values. A null value becomes the text "null" and
            // is appended; only empty strings are skipped.
            value = String.valueOf(cloneParamsBundle.get(paramsKey));
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(paramsKey, value);
            }
        }

        // generate the HashValue
        String hashValue = cloneParamsBundle.getString("HashValue");
        String hashValueKey = "HashValue";
        // A non-empty HashValue from the caller was already appended by the loop above and is sent
        // as is. A new hash is computed only when it is empty.
        if (TextUtils.isEmpty(hashValue)) {
            // Reads from the original bundle, because the clone has had its client-exclusive keys
            // removed.
            String password = EGHL.getInstance().readPassword(context, paymentParamsBundle);
            String[] hashValueKeys = PaymentParams.HASH_KEYS;
            StringBuilder hashBuilder = new StringBuilder();
            hashBuilder.append(password);
            for (String key1 : hashValueKeys) {
                hashBuilder.append(cloneParamsBundle.getString(key1));
            }

            String hashValueResult = Utils.getHash(hashBuilder.toString()).trim();
            builder.appendQueryParameter(hashValueKey, hashValueResult);
        }

        builder.appendQueryParameter("sdk", context.getString(R.string.version_code));
        String url = builder.toString();
        ELogger.d(TAG, "buildPaymentURL: " + url);
        return url;
    }

    /**
     * Convert a query string in a JSON like format
     *
     * @param params The query URI object
     * @return Returns an empty string if error, else a JSON string
     */
    public static String convertQueryToJSON(Uri params) {
        JSONObject jsonObject;
        String json;
        try {
            // Each name appears once. getQueryParameter returns the first value of a repeated
            // name.
            Set<String> queryNames = params.getQueryParameterNames();
            jsonObject = new JSONObject();
            String strVal;
            for (String key : queryNames) {
                if (params.getQueryParameter(key) != null) {
                    strVal = params.getQueryParameter(key);
                } else {
                    strVal = "";
                }
                // strip line breaks
                if (strVal.indexOf("\r") >= 0) {
                    strVal = strVal.replace("\r", "");
                }

                if (strVal.indexOf("\n") >= 0) {
                    strVal = strVal.replace("\n", "");
                }

                jsonObject.put(key, strVal);
            }

            json = jsonObject.toString();
        } catch (Exception e) {
            ELogger.e(TAG, "Error converting to json", e);
            return "";
        }

        return json;
    }


    /**
     * SHA-256 of the string's bytes in the default charset (UTF-8 on Android), returned as 64
     * lowercase hex characters.
     */
    public static String getHash(String input) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException err) {
            err.printStackTrace();
            ELogger.d("hash sha256", err.toString());
        }
        mDigest.reset();

        byte[] input2 = mDigest.digest(input.getBytes());

        return toHexString(input2, 0, input2.length);
    }

    /**
     * Strip the query string from a URL
     *
     * @param url The Payment Gateway url
     * @return The url up to the first '?', or the url itself if there is none
     */
    public static String getURLWithoutParameters(String url) {
        // end > 0, so a URL starting with '?' is returned unchanged. Example: "host/pay?a=1" gives
        // "host/pay".
        int end = url.indexOf('?');
        return (end > 0) ? url.substring(0, end) : url;
    }

    /**
     * Two lowercase hex digits per byte, high nibble first, keeping leading zeros: 0x0a gives
     * "0a". The loop stops at index length, so with offset 0, as getHash calls it, the whole array
     * is covered.
     */
    private static String toHexString(byte[] input, int offset, int length) {
        String output = "";

        for (int i = offset; i < length; i++) {
            int v = input[i];
            if (v < 0) {
                // Maps a negative byte to its unsigned value. Example: -1 + 255 + 1 = 255, printed
                // as "ff".
                v = v + ((1<<8)-1) + 1;
            }
            output = output + Integer.toHexString(v>>4);
            output = output + Integer.toHexString(v&0xf);
        }
        return output;
    }

    /**
     * Determine if device is connected to the network
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields false, as does a network that exists but is not connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * @param context - requires a context , i.e. a context of an activity
     * @param asset - the name of the file in the assets directory
     * @return - return the text contents in the file as String
     * @throws IOException - I/O errors when reading the file
     */
    public static String readFromAssets(Context context, String asset) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(asset)));

        StringBuilder sb = new StringBuilder();
        // readLine drops line terminators, so a multi-line asset comes back joined without line
        // breaks.
        String mLine = reader.readLine();
        while (mLine!= null) {
            sb.append(mLine);
            mLine = reader.readLine();
        }
        reader.close();

        return sb.toString();
    }


    /**
     * Convert String such as "...;...;..."<br>
     * to String of format "...&...&..." <p>
     *
     * @param merchantReturnUrl - The string to be converted
     * @return A String of format "&" instead of ";" separated
     */
    public static String validateMerchantReturnURL(String merchantReturnUrl) {
        // Null or empty input is returned unchanged. Example: "a=1;b=2" becomes "a=1&b=2".
        if (!TextUtils.isEmpty(merchantReturnUrl) && merchantReturnUrl.contains(";")) {
            merchantReturnUrl = merchantReturnUrl.replace(";", "&");
        }
        return merchantReturnUrl;
    }

}

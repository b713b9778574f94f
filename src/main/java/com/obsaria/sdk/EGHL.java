package com.obsaria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obsaria.android.sdk.R;
import com.obsaria.sdk.interfaces.CaptureCallback;
import com.obsaria.sdk.interfaces.MasterpassCallback;
import com.obsaria.sdk.interfaces.QueryCallback;
import com.obsaria.sdk.masterpass.MasterPassActivity;
import com.obsaria.sdk.params.CaptureParams;
import com.obsaria.sdk.params.MasterpassParams;
import com.obsaria.sdk.params.QueryParams;
import com.obsaria.sdk.payment.CardEntryActivity;
import com.obsaria.sdk.payment.PaymentActivity;
import com.obsaria.sdk.response.CaptureResponse;
import com.obsaria.sdk.response.QueryResponse;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Entry point of the payment SDK
 */
public final class EGHL {

    private static final String TAG = "EGHL";

    /**
     * Request code for {@link PaymentActivity}
     */
    public static final int REQUEST_PAYMENT = 321;
    /**
     * Request code for {@link CardEntryActivity}
     */
    private static final int CARD_ENTRY = 322;

    /**
     * Request code used when starting MasterPassActivity. It differs from REQUEST_PAYMENT so that
     * onActivityResult can tell the two results apart.
     */
    public static final int REQUEST_PAIRING = 412;

    /**
     * Intent extra key for the raw response. Utils.buildExtra stores it alongside TXN_STATUS and
     * TXN_MESSAGE.
     */
    public static final String RAW_RESPONSE = "RawResponse";

    /**
     * WebView is invalid app might be in background
     *
     */
    public static final int TRANSACTION_ERROR_IN_WEBVIEW = -6767;

    /**
     * Master Pass payment finished
     *
     */
    public static final int TRANSACTION_MASTERPASS_FINISHED = 555;


    public static final int TRANSACTION_NO_INTERNET_CONNECTION = -5454;

    /**
     * String which holds the transaction status <br>
     * Possible values are either {@code 0} for success or {@code 1} for failed or {@code 2} for in progress
     * See {@link #TRANSACTION_SUCCESS}, {@link #TRANSACTION_FAILED}, {@link #TRANSACTION_PENDING}
     */
    public static final String TXN_STATUS = "TxnStatus";
    /**
     * String which holds some message from the transaction response <br>
     * Note: This message only indicates information for the transaction such as payment type,
     * payment message, error especially for failed transactions
     */
    public static final String TXN_MESSAGE = "TxnMessage";

    /**
     * Transaction Status which indicates some error that occurred before transmitting the request such as
     * {@link IOException} or NullPointerException
     * Example value: "-2"
     */
    public static final int TRANSACTION_INTERNAL_ERROR = -2;

    /**
     * Transaction status which indicates some error occurred during the server query when asking if the transaction
     * exists with the server.
     * Example value: "-1"
     */
    public static final int TRANSACTION_NOT_EXISTING = -1;
    /**
     * Transaction status value indicating success for the transaction
     * Example value: "0"
     */
    public static final int TRANSACTION_SUCCESS = 0;

    /**
     * Transaction status value indicating failure for the transaction
     * Example value: "1"
     */
    public static final int TRANSACTION_FAILED = 1;

    /**
     * Transaction status which may be possible for an API integration
     * 2 - pending
     */
    public static final int TRANSACTION_PENDING = 2;

    /**
     * Transaction status when the transaction is reversed
     * 9 - reversed
     */
    public static final int TRANSACTION_REVERSED = 9;
    public static final int TRANSACTION_REFUNDED = 10;

    /**
     * Transaction status when the query was called but without a returned txn status
     */
    public static final int TRANSACTION_NO_STATUS = -888;

    public static final int TRANSACTION_CANCELLED = -999;

    public static final int TRANSACTION_REVERSAL_PENDING = 31;
    public static final int TRANSACTION_AUTHORIZED = 15;
    public static final int TRANSACTION_CAPTURED = 16;

    /**
     * Created lazily by getInstance. The constructor is private, so this is the only instance.
     */
    private static EGHL instance;

    /**
     * Obtain the instance of the EGHL class if not null
     *
     * @return the instance class
     */
    public static synchronized EGHL getInstance() {
        // getInstance is synchronized, so two threads calling it at the same time cannot create
        // two instances.
        if (instance == null) {
            instance = new EGHL();
        }
        return instance;
    }

    private EGHL() {
    }

    /**
     * Start payment using CardEntry Activity
     */
    private void startCardEntryActivity(Bundle paymentParamsBundle, Activity activity) {
        Intent intent = new Intent(activity, CardEntryActivity.class);
        intent.putExtras(paymentParamsBundle);
        activity.startActivityForResult(intent, CARD_ENTRY);
    }

    /**
     * Start payment using Payment Activity
     */
    private void startPaymentActivity(Bundle paymentParamsBundle, Activity activity) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtras(paymentParamsBundle);
        activity.startActivityForResult(intent, REQUEST_PAYMENT);

    }

    /**
     * Generate transaction id.<br>
     * The id is padded with random digits up to a length of 20 characters<p>
     *
     * @param prefix A prefix string for the resulting id or else null if none is intended
     * @return the transaction id
     */
    public String generateId(String prefix) {
        // Starts empty, so a null prefix adds nothing. Example: prefix "SO" (2 chars) gets 18
        // random digits, giving 20 in total. A prefix of 20 or more chars is returned unchanged
        // because the loop never runs.
        String transId = new String();
        if (prefix != null) {
            transId += prefix;
        }
        int prefixLength = transId.length();
        int finalLength = 20;
        Random random = new Random();
        String digit;
        int totalDigits = finalLength - prefixLength;
        for (int i = 0; i < totalDigits; i++) {
            // nextInt() can be negative, so the remainder lies in -9..9. abs keeps each appended
            // digit in 0..9.
            digit = String.valueOf(Math.abs(random.nextInt() % 10));
            transId += digit;
        }
        return transId;

    }

    /**
     * Returns null when the manifest has no meta-data or lacks the key. Failures are logged, not
     * thrown.
     */
    protected String readManifestPassword(Context context) {
        String message = "Password not found. Set it via PaymentParams.Builder or add a meta-data in the Manifest with the name of com.epay.eghl.sdk.PASSWORD";
        Exception exception;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String passwordKey = "com.epay.eghl.sdk.PASSWORD";
            // metaData is null when the application declares no meta-data. The resulting
            // NullPointerException is caught below. A missing key just returns null.
            return bundle.getString(passwordKey);
        } catch (PackageManager.NameNotFoundException e) {
            message = "Password not found. Set it via PaymentParams.Builder or add a meta-data in the Manifest with the name of com.epay.eghl.sdk.PAYMENT_GATEWAY";
            exception = e;
        } catch (NullPointerException e) {
            exception = e;
        }
        ELogger.e(TAG, message, exception);
        return null;
    }

    /**
     * Retrieve Payment Gateway URL from meta-data from AndroidManifest xml file.
     *
     * @param context a context used to obtain package resources
     * @return A string containing the payment gateway URL
     */
    public String getPaymentGateway(Context context) {
        // Same rule as readManifestPassword: a missing meta-data block or key yields null, never
        // an exception.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String paymentGatewayKey = "com.epay.eghl.sdk.PAYMENT_GATEWAY";
            String paymentGatewayURL = bundle.getString(paymentGatewayKey);
            return paymentGatewayURL;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            String message = "Payment Gateway not found. Set it via PaymentParams.Builder or add a meta-data in the Manifest with the name of com.epay.eghl.sdk.PAYMENT_GATEWAY";
            ELogger.e(TAG, message, e);
        }
        return null;
    }

    /**
     * Capture a transaction based on the parameters sent in the bundle
     * {@link CaptureParams} contains the keys to set in the bundle
     *
     * @param context The activity context
     * @param bundle  The bundle data which contains the parameters to capture
     * @param captureCallback   CaptureCallback to obtain capture response
     */
    public void executeCapture(final Context context, final Bundle bundle, final CaptureCallback captureCallback) {
        ELogger.d(TAG, "executeCapture: ");
        // Works on a copy, because buildTransactionParams removes client-exclusive keys from the
        // bundle it gets and the caller's bundle must stay intact.
        final Bundle requestBundle = new Bundle(bundle);
        String paymentGateway = readPaymentGateway(context, requestBundle);
        String password = readPassword(context, requestBundle);
        final RequestQueue requestQueue;

        // On KitKat and older, the queue uses a stack built on TLSSocketFactory. getHttpStack
        // falls back to a plain HurlStack if that cannot be built. Every call creates a new queue.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack httpStack = getHttpStack();
            requestQueue = Volley.newRequestQueue(context, httpStack);
        } else {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Capture-specific hash and client-exclusive key lists. executeQuery uses the same builder
        // with QueryParams' lists.
        String captureURL = buildTransactionParams(context, requestBundle, password, paymentGateway,
                CaptureParams.HASH_KEYS, CaptureParams.CLIENT_EXCLUSIVE_KEYS);
        ELogger.d(TAG, "Capture: " + captureURL);

        Request<String> captureRequest = new StringRequest(Request.Method.GET, captureURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ELogger.d(TAG, "onResponse: " + response);
                requestQueue.stop();
                // An empty body or an HTML page is reported through onError instead of being
                // parsed as name=value pairs.
                if (TextUtils.isEmpty(response)) {
                    captureCallback.onError(new IOException("No Response body from server"));
                } else if (isHTML(response)) {
                    captureCallback.onError(new IOException("Unexpected response from the server. Got HTML string."));
                } else {
                    // The body is a bare form-encoded string. The leading "?" lets Uri parse it as
                    // a query so getQueryParameter can read the fields.
                    Uri uri = Uri.parse("?" + response);
                    String txnStatus = uri.getQueryParameter(EGHL.TXN_STATUS);
                    String txnMessage = uri.getQueryParameter(EGHL.TXN_MESSAGE);
                    CaptureResponse captureResponse = new CaptureResponse();
                    captureResponse.setTxnStatus(txnStatus);
                    captureResponse.setTxnMessage(txnMessage);
                    // convertQueryToJSON returns an empty string on failure. In that case the
                    // unparsed body is kept as the raw response.
                    String jsonResponse = Utils.convertQueryToJSON(uri);
                    if (!TextUtils.isEmpty(jsonResponse)) {
                        captureResponse.setRawResponse(jsonResponse);
                    } else {
                        // set raw response
                        captureResponse.setRawResponse(response);
                    }
                    captureCallback.onResponse(captureResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                captureCallback.onError(error);
                ELogger.e(TAG, "onErrorResponse: ", error);
            }
        });
        // A 0 ms timeout reaches HttpURLConnection as no timeout. One retry is allowed, and the
        // backoff multiplier of 1.0 leaves the timeout unchanged.
        int timeout = 0;
        captureRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0F));
        requestQueue.add(captureRequest);
    }

    public void executeMasterpassRequest(final Context context, final Bundle bundle, final MasterpassCallback masterpassCallback) {
        ELogger.d(TAG, "executeCapture: ");
        // Copied for the same reason as in executeCapture: buildMasterpassParams removes keys from
        // it.
        Bundle requestBundle = new Bundle(bundle);
        String paymentGateway = readPaymentGateway(context, requestBundle);
        final RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack httpStack = getHttpStack();
            requestQueue = Volley.newRequestQueue(context, httpStack);
        } else {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Unlike capture and query, this URL carries no password-based HashValue.
        String masterpassURL = buildMasterpassParams(context, requestBundle, paymentGateway);
        ELogger.d(TAG, "executeMasterpassFirstRequest: " + masterpassURL);
        StringRequest masterpassStringRequest;
        masterpassStringRequest = new StringRequest(Request.Method.GET, masterpassURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ELogger.d(TAG, "onResponse: " + response);
                        requestQueue.stop();

                        if (TextUtils.isEmpty(response)) {
                            masterpassCallback.onError(new IOException("No Response body from server"));
                        } else if (isHTML(response)) {
                            masterpassCallback.onError(new IOException("Unexpected response from the server"));
                        } else {
                            // The body is passed on unparsed, as a plain string.
                            masterpassCallback.onResponse(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        masterpassCallback.onError(error);
                    }
                }
        );
        int timeout = 0;
        masterpassStringRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0F));
        requestQueue.add(masterpassStringRequest);
    }

    /**
     * The result arrives in the activity's onActivityResult with request code REQUEST_PAIRING.
     */
    public void executePairing(Bundle bundle, Activity activity) {
        startMasterpassActivity(bundle, activity);
    }

    /**
     * Get the password from the bundle or else from meta-data from AndroidManifest.
     *
     * @param context a context used to obtain package resources
     * @param bundle  a Bundle object containing the Password key, if not empty
     * @return a string for the password
     */
    public String readPassword(Context context, Bundle bundle) {
        String password;
        // A missing or empty "Password" entry falls back to manifest meta-data, which may itself
        // yield null.
        if (!TextUtils.isEmpty(bundle.getString("Password"))) {
            password = bundle.getString("Password");
        } else {
            password = readManifestPassword(context);
        }
        return password;
    }

    /**
     * Get the payment gateway from the bundle or else from meta-data from AndroidManifest.
     *
     * @param context a context used to obtain package resources
     * @param bundle  a Bundle object containing the PaymentGateway key, if not empty
     * @return a string for the payment gateway
     */
    public String readPaymentGateway(Context context, Bundle bundle) {
        String paymentGateway;
        // Same fallback rule as readPassword, using the "PaymentGateway" key.
        if (!TextUtils.isEmpty(bundle.getString("PaymentGateway"))) {
            paymentGateway = bundle.getString("PaymentGateway");
        } else {
            paymentGateway = getPaymentGateway(context);
        }
        return paymentGateway;
    }

    /**
     * A case-sensitive prefix match only. A body with leading whitespace or a lowercase doctype is
     * not treated as HTML.
     */
    private boolean isHTML(String response) {
        String htmlFormat = "<!DOCTYPE html>";
        if (response.startsWith(htmlFormat)) {
            return true;
        }
        return false;
    }

    /**
     * Start payment using MasterPass or OneTap
     */
    private void startMasterpassActivity(Bundle paymentParamsBundle, Activity activity) {
        Intent intent = new Intent(activity, MasterPassActivity.class);
        intent.putExtras(paymentParamsBundle);
        activity.startActivityForResult(intent, REQUEST_PAIRING);
    }

    /**
     * Mutates the bundle it receives, so callers pass a copy.
     */
    private String buildMasterpassParams(Context context, Bundle bundle, String paymentGateway) {
        Uri.Builder builder = Uri.parse(paymentGateway).buildUpon();
        for (String clientExclusiveKey : MasterpassParams.CLIENT_EXCLUSIVE_KEYS) {
            bundle.remove(clientExclusiveKey);
        }
        // get the keys from the paymentParamsBundle and set them in builder
        for (String key : bundle.keySet()) {
            // Keys follow the bundle's iteration order. Values are read with getString.
            builder.appendQueryParameter(key, bundle.getString(key));
        }

        // "sdk" is always appended after the caller's keys.
        builder.appendQueryParameter("sdk", context.getString(R.string.version_code));
        String buildMasterpassParams = builder.build().toString();
        return buildMasterpassParams;
    }

    /**
     * Results come back to the activity with request code REQUEST_PAYMENT.
     */
    public void executePayment(Bundle paymentParamsBundle, Activity activity) {
        startPaymentActivity(paymentParamsBundle, activity);
    }

    /**
     * Query a transaction based on the parameters sent in the bundle
     * {@link QueryParams} contains the keys to set in the bundle
     *
     * @param context       Context of any activity
     * @param bundle        Bundle containing the parameters required
     * @param queryCallback QueryCallback to return the query response
     */
    public void executeQuery(final Context context, Bundle bundle, final QueryCallback queryCallback) {
        ELogger.d(TAG, "executeQuery: ");
        // Copied so that removing client-exclusive keys leaves the caller's bundle unchanged.
        final Bundle requestBundle = new Bundle(bundle);
        String paymentGateway = readPaymentGateway(context, requestBundle);
        String password = readPassword(context, requestBundle);
        final RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack httpStack = getHttpStack();
            requestQueue = Volley.newRequestQueue(context, httpStack);
        } else {
            requestQueue = Volley.newRequestQueue(context);
        }
        String queryURL = buildTransactionParams(context, requestBundle, password, paymentGateway,
                QueryParams.HASH_KEYS, QueryParams.CLIENT_EXCLUSIVE_KEYS);
        ELogger.d(TAG, "Query: " + queryURL);
        Request<String> queryRequest;
        queryRequest = new StringRequest(Request.Method.GET, queryURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ELogger.d(TAG, "onResponse: " + response);
                requestQueue.stop();
                if (TextUtils.isEmpty(response)) {
                    queryCallback.onError(new IOException("No Response body from server"));
                } else if (isHTML(response)) {
                    queryCallback.onError(new IOException("Unexpected response from the server"));
                } else {
                    // Same "?" prefix as in capture. The query reply also carries TxnExists and
                    // QueryDesc.
                    Uri uri = Uri.parse("?" + response);
                    String txnStatus = uri.getQueryParameter(EGHL.TXN_STATUS);
                    String txnExist = uri.getQueryParameter("TxnExists");
                    String queryDesc = uri.getQueryParameter("QueryDesc");
                    String txnMessage = uri.getQueryParameter("TxnMessage");
                    QueryResponse queryResponse = new QueryResponse();
                    queryResponse.setTxnExist(txnExist);
                    queryResponse.setTxnStatus(txnStatus);
                    queryResponse.setQueryDesc(queryDesc);
                    queryResponse.setTxnMessage(txnMessage);
                    String jsonResponse = Utils.convertQueryToJSON(uri);
                    if (!TextUtils.isEmpty(jsonResponse)) {
                        queryResponse.setRawResponse(jsonResponse);
                    } else {
                        queryResponse.setRawResponse(response);
                    }
                    queryCallback.onResponse(queryResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                queryCallback.onError(error);
                ELogger.e(TAG, "onErrorResponse: ", error);
            }
        });
        int timeout = 0;
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0F));
        requestQueue.add(queryRequest);
    }

    @SuppressWarnings("deprecation")
    private HttpStack getHttpStack() {
        HurlStack hurlStack;
        try {
            // Building TLSSocketFactory can throw either exception. Both fall back to a default
            // HurlStack so the request is still sent.
            hurlStack = new HurlStack(null, new TLSSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            ELogger.d(TAG, "Could not create new stack for TLS v1.2");
            hurlStack = new HurlStack();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ELogger.d(TAG, "Could not create new stack for TLS v1.2");
            hurlStack = new HurlStack();
        }
        return hurlStack;
    }

    /**
     * Builds the GET URL for capture and query: gateway URL, remaining bundle entries, HashValue,
     * then sdk, in that order.
     */
    private String buildTransactionParams(Context context, Bundle bundle, String password, String paymentGateway, String[] hashKeys, String[] clientExclusiveKeys) {
        Uri.Builder queryBuilder = Uri.parse(paymentGateway).buildUpon();

        // The hash input is the password followed by each hash key's value in array order.
        // Example: password "pw" with values "A" and "B" hashes "pwAB". A missing key or a null
        // password appends the text "null".
        StringBuilder hashValueBuilder = new StringBuilder();
        hashValueBuilder.append(password);
        for (String paramsKey : hashKeys) {
            hashValueBuilder.append(bundle.getString(paramsKey));
        }
        String hashValueResult = Utils.getHash(hashValueBuilder.toString()).trim();

        // Removal comes after hashing, so client-exclusive values can still feed the hash without
        // being sent in the URL.
        for (String clientExclusiveKey : clientExclusiveKeys) {
            bundle.remove(clientExclusiveKey);
        }
        // get the keys from the paymentParamsBundle and set them in builder
        for (String key : bundle.keySet()) {
            queryBuilder.appendQueryParameter(key, bundle.getString(key));
        }

        queryBuilder.appendQueryParameter("HashValue", hashValueResult);
        queryBuilder.appendQueryParameter("sdk", context.getString(R.string.version_code));
        String queryURLString = queryBuilder.build().toString();
        return queryURLString;
    }
}

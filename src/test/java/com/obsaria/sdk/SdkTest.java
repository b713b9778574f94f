/*
 * Calls the payment SDK directly, with no app screens between, and checks what the gateway backend
 * used in tests sends back. Payment and pairing calls start an activity from a bare caller
 * activity. The test picks up that intent, starts the activity itself, and then drives its WebView
 * by calling the client's onPageStarted with a chosen address and reading the result. Query,
 * capture and token requests answer through callbacks, which are collected into one-element arrays
 * or a list and awaited with waitFor. The card tests type into the card form and check field
 * errors and whether the form finishes.
 */
package com.obsaria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnotec.driver.AppTest;
import com.obsaria.android.sdk.R;
import com.obsaria.sdk.interfaces.CaptureCallback;
import com.obsaria.sdk.interfaces.MasterpassCallback;
import com.obsaria.sdk.interfaces.QueryCallback;
import com.obsaria.sdk.masterpass.MasterPassActivity;
import com.obsaria.sdk.params.CaptureParams;
import com.obsaria.sdk.params.LightboxParams;
import com.obsaria.sdk.params.MasterpassParams;
import com.obsaria.sdk.params.PaymentParams;
import com.obsaria.sdk.params.QueryParams;
import com.obsaria.sdk.payment.CardEntryActivity;
import com.obsaria.sdk.payment.PaymentActivity;
import com.obsaria.sdk.popup.PopupActivity;
import com.obsaria.sdk.response.CaptureResponse;
import com.obsaria.sdk.response.QueryResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;

/** The payment SDK's public calls against the gateway stand-in. */
public class SdkTest extends AppTest {

    private static final String GATEWAY = "https://test2pay.ghl.com/IPGSG/Payment.aspx";
    /**
     * Uses the reserved .invalid top-level domain, which never resolves, so every call made with
     * it ends in a network error.
     */
    private static final String UNREACHABLE = "https://gateway.invalid/IPGSG/Payment.aspx";
    /**
     * One SDK instance from getInstance serves every call in a test.
     */
    private final EGHL eghl = EGHL.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent paymentIntent(boolean cardPage) {
        // A bare Activity acts as the caller, so the intent the SDK starts can be read from it
        // with nextStarted.
        Activity merchant = start(Activity.class);
        // With the card page enabled the method is CC, otherwise ANY. The payment id and order
        // number share one value, which the later checks look for in responses.
        eghl.executePayment(new PaymentParams.Builder().setCardPageEnabled(cardPage)
                .setMerchantReturnUrl("SDK").setServiceId("SIT").setAmount("25.00").setCurrencyCode("MYR")
                .setTransactionType("SALE").setPaymentMethod(cardPage ? "CC" : "ANY").setPaymentId("JRD00000000000000001")
                .setOrderNumber("JRD00000000000000001").setPaymentGateway(GATEWAY).setPassword("stand-in-password")
                .build(), merchant);
        Intent intent = nextStarted(merchant);
        // Fails early if the SDK started anything other than PaymentActivity.
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void paymentAnsweredUnpaidComesBackFailed() throws Exception {
        PaymentActivity payment = start(PaymentActivity.class, paymentIntent(false));
        WebView webView = payment.getWebView();
        String page = shadowOf(webView).getLastLoadedUrl();
        // The request goes out as a query string on the gateway address, carrying the amount and a
        // hash value.
        assertTrue(page, page.startsWith(GATEWAY + "?") && page.contains("Amount=25.00") && page.contains("HashValue="));

        // Starting a page load on the result form built from that address is what makes
        // PaymentActivity read the answer and finish.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, submitResultForm(page), null);

        assertTrue(payment.isFinishing());
        assertEquals(EGHL.TRANSACTION_FAILED, shadowOf(payment).getResultCode());
        Intent result = shadowOf(payment).getResultIntent();
        // The failure appears both as the result code and as the status extra.
        assertEquals(EGHL.TRANSACTION_FAILED, result.getIntExtra(EGHL.TXN_STATUS, 0));
        // The raw gateway response is passed back and contains the payment id.
        assertTrue(result.getStringExtra(EGHL.RAW_RESPONSE).contains("JRD00000000000000001"));
    }

    @Test
    public void cardPageRefusesNumberFailingLuhn() {
        PaymentActivity payment = start(PaymentActivity.class, paymentIntent(true));
        // In card-page mode, PaymentActivity starts CardEntryActivity.
        CardEntryActivity card = start(CardEntryActivity.class, nextStarted(payment));
        EditText number = card.findViewById(R.id.cardNumberEditText);
        number.setText("4111111111111112");
        // The field groups the digits in fours with dashes as they are set, so 16 digits become
        // four groups.
        assertEquals("4111-1111-1111-1112", number.getText().toString());
        assertEquals(card.getString(R.string.eghl_card_no_error), String.valueOf(number.getError()));
        // The error is cleared by hand so the null check shows that the number ending in 1, which
        // passes the Luhn check, sets none.
        number.setError(null);
        number.setText("4111111111111111");
        assertNull(number.getError());
    }

    @Test
    public void queryReportsFailedStatus() {
        // A one-element array lets the anonymous callback hand the response back to the test
        // method.
        QueryResponse[] reply = new QueryResponse[1];
        eghl.executeQuery(context, new QueryParams.Builder().setServiceId("SIT").setPaymentId("JRD00000000000000001")
                .setAmount("25.00").setCurrencyCode("MYR").setPaymentMethod("ANY")
                .setPaymentGateway(GATEWAY).setPassword("stand-in-password").build(), new QueryCallback() {
            public void onResponse(QueryResponse response) {
                reply[0] = response;
            }

            public void onError(Exception e) {
                // Errors are rethrown instead of stored, so reply stays null when the request
                // fails.
                throw new AssertionError(e);
            }
        });
        waitFor(() -> reply[0] != null);
        // For this payment id the gateway reports TxnStatus 1 and TxnExist 0, and the raw response
        // is JSON naming the id.
        assertEquals("1", reply[0].getTxnStatus());
        assertEquals("0", reply[0].getTxnExist());
        assertTrue(reply[0].getRawResponse().contains("\"PaymentID\":\"JRD00000000000000001\""));
    }

    @Test
    public void captureReportsFailedStatus() {
        CaptureResponse[] reply = new CaptureResponse[1];
        eghl.executeCapture(context, new CaptureParams.Builder().setServiceId("SIT").setPaymentId("JRD00000000000000002")
                .setAmount("10.00").setCurrencyCode("MYR").setPaymentMethod("CC")
                .setPaymentGateway(GATEWAY).setPassword("stand-in-password").build(), new CaptureCallback() {
            public void onResponse(CaptureResponse response) {
                reply[0] = response;
            }

            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> reply[0] != null);
        assertEquals("1", reply[0].getTxnStatus());
        // The raw response echoes the CAPTURE transaction type.
        assertTrue(reply[0].getRawResponse().contains("\"TransactionType\":\"CAPTURE\""));
    }

    @Test
    public void masterpassRequestHandsReplyToCallback() {
        String[] reply = new String[1];
        eghl.executeMasterpassRequest(context, new MasterpassParams.Builder().setServiceID("SIT").setToken("tok-1")
                .setTokenType("MPE").setAmount("5.00").setCurrencyCode("MYR")
                .setPaymentGateway(GATEWAY).setPassword("stand-in-password").build(), new MasterpassCallback() {
            public void onResponse(String response) {
                reply[0] = response;
            }

            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> reply[0] != null);
        // The reply is a plain key=value string carrying status 1 and the token type that was
        // sent.
        assertTrue(reply[0], reply[0].contains("TxnStatus=1") && reply[0].contains("TokenType=MPE"));
    }

    @Test
    public void pairingOpensLightboxBuiltFromBundle() {
        Activity merchant = start(Activity.class);
        // The SDK writes this callback address into the lightbox page, and a later load of it ends
        // the activity.
        String callback = "https://rideapp.example/masterpass_callback";
        eghl.executePairing(new LightboxParams.Builder().setReqToken("req-1").setPairingToken("pair-1")
                .setMPEMerchantCheckoutID("checkout-1").setLightBoxCallbackURL(callback)
                .setLightboxJS("https://test2pay.ghl.com/lightbox.js").build(), merchant);
        MasterPassActivity lightbox = start(MasterPassActivity.class, nextStarted(merchant));
        WebView webView = lightbox.getWebView();
        // The lightbox page is loaded as data rather than from an address, so the check reads
        // getLastLoadData and looks for each value quoted in the HTML and for the script source.
        String page = shadowOf(webView).getLastLoadData().data;
        assertTrue(page, page.contains("\"req-1\"") && page.contains("\"pair-1\"") && page.contains("\"checkout-1\"")
                && page.contains("\"" + callback + "\"") && page.contains("src=\"https://test2pay.ghl.com/lightbox.js\""));

        // Loading the callback with a success status and verifier v1 finishes the activity with
        // the finished code and returns v1 as pairing_verifier.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, callback + "?mpstatus=success&pairing_verifier=v1", null);

        assertEquals(EGHL.TRANSACTION_MASTERPASS_FINISHED, shadowOf(lightbox).getResultCode());
        assertEquals("v1", shadowOf(lightbox).getResultIntent().getStringExtra("pairing_verifier"));
    }

    @Test
    public void popupWindowOpensPopupActivity() {
        PaymentActivity payment = start(PaymentActivity.class, paymentIntent(false));
        WebView webView = payment.getWebView();
        // onCreateWindow expects a message whose obj is a WebViewTransport. The client stores the
        // new window's WebView there, and the test reads it back.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = webView.new WebViewTransport();
        // Returning true tells WebView that the client handled the new window.
        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message));
        WebView window = ((WebView.WebViewTransport) message.obj).getWebView();
        String url = "https://test2pay.ghl.com/IPGSG/Terms.aspx";
        // The first page load in the new window starts PopupActivity with that address, and the
        // popup loads it into its view.
        shadowOf(window).getWebViewClient().onPageStarted(window, url, null);

        Intent intent = nextStarted(payment);
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        PopupActivity popup = start(PopupActivity.class, intent);
        assertEquals(url, shadowOf((WebView) popup.findViewById(R.id.popupView)).getLastLoadedUrl());
    }

    @Test
    public void networkErrorReachesEveryCallback() {
        List<Exception> errors = new ArrayList<>();
        // Only the gateway and password are set, yet the call still reaches the network and fails.
        Bundle query = new QueryParams.Builder().setPaymentGateway(UNREACHABLE).setPassword("x").build();
        eghl.executeQuery(context, query, new QueryCallback() {
            public void onResponse(QueryResponse response) {
            }

            public void onError(Exception e) {
                errors.add(e);
            }
        });
        eghl.executeCapture(context, new CaptureParams.Builder().setPaymentGateway(UNREACHABLE).setPassword("x").build(),
                new CaptureCallback() {
                    public void onResponse(CaptureResponse response) {
                    }

                    public void onError(Exception e) {
                        errors.add(e);
                    }
                });
        eghl.executeMasterpassRequest(context, new MasterpassParams.Builder().setPaymentGateway(UNREACHABLE).build(),
                new MasterpassCallback() {
                    public void onResponse(String response) {
                    }

                    public void onError(Exception e) {
                        errors.add(e);
                    }
                });
        // Each of the three calls must report its error through onError.
        waitFor(() -> errors.size() == 3);
    }

    @Test
    public void cardPageAcceptsThisMonthAndRefusesEarlierOnes() {
        // The month is read in UTC+8, and spinner positions are used as month numbers. In month 5,
        // for example, positions 1 to 4 are each refused and 5 is accepted; in January the loop
        // does not run.
        Calendar now = new GregorianCalendar(new SimpleTimeZone(8 * 60 * 60 * 1000, "UTC+8"));
        int month = now.get(Calendar.MONTH) + 1;
        PaymentActivity payment = start(PaymentActivity.class, paymentIntent(true));
        CardEntryActivity card = start(CardEntryActivity.class, nextStarted(payment));
        ((EditText) card.findViewById(R.id.cardHolderNameEditText)).setText("Daniel Tan");
        ((EditText) card.findViewById(R.id.cardNumberEditText)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.cardCVVEditText)).setText("123");
        ((Spinner) card.findViewById(R.id.yearSpinner)).setSelection(1);
        // With year position 1 selected above, every month before the current one must keep the
        // form open.
        for (int earlier = 1; earlier < month; earlier++) {
            ((Spinner) card.findViewById(R.id.monthSpinner)).setSelection(earlier);
            click(card, R.id.proceedButton);
            assertFalse(card.isFinishing());
        }
        ((Spinner) card.findViewById(R.id.monthSpinner)).setSelection(month);
        click(card, R.id.proceedButton);
        // The current month lets proceed finish the card form.
        assertTrue(card.isFinishing());
    }
}

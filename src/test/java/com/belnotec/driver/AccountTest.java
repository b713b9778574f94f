/*
 * Drives the account screens end to end against the in-process Backend. Each test starts from
 * MainActivity or SignInActivity, types and clicks, then checks toasts, the next started activity,
 * the stored session token and rows in the backend's tables. Requests run on other threads, so
 * after a click the tests wait for the progress dialog to close or for an activity to start before
 * asserting. The seed driver account and its password are used throughout.
 */
package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;


import com.belnotec.backend.Backend;
import com.belnotec.driver.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Account: sign in, forgot password, registration, session expiry, the register link
 * and the terms page, each started from the entry screen.
 */
public class AccountTest extends AppTest {

    /**
     * Goes the way a user does: the entry screen's sign-in button is clicked, and the
     * SignInActivity is built from the intent that click started, so it carries whatever
     * MainActivity put in it.
     */
    private static SignInActivity openSignIn() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnGoSignIn);
        return start(SignInActivity.class, nextStarted(main));
    }

    /** Waits until the progress dialog of the request just sent is hidden. */
    private static void waitForReply() {
        // Relies on the latest dialog being the request's progress dialog; a dialog opened after
        // it would be waited on instead.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Peeks first, so the intent stays queued until it appears, then consumes it through
     * nextStarted.
     */
    private static Intent waitForStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    @Test
    public void signInWithWrongPasswordStaysAndWithRightOneGoesHome() throws Exception {
        SignInActivity activity = openSignIn();
        type(activity, R.id.etSignInEmail, "driver@example.com");
        type(activity, R.id.etSignInPassword, "654321");
        // With both fields filled, the button stays unclickable until the terms box is ticked.
        assertFalse(activity.findViewById(R.id.btnSignIn).isClickable());
        ((CheckBox) activity.findViewById(R.id.cbTerms)).setChecked(true);
        click(activity, R.id.btnSignIn);
        waitForReply();
        // A wrong password yields the error_code_402 message as a toast, and no screen is started.
        assertEquals(activity.getString(R.string.error_code_402), lastToast());
        assertNull(nextStarted(activity));

        // Only the password changes; the terms box stays ticked from the first attempt.
        type(activity, R.id.etSignInPassword, "123456");
        click(activity, R.id.btnSignIn);
        assertEquals(MainDrawerActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        // The token the backend stored for the driver at sign-in must be the one the app keeps as
        // its session.
        String token = Backend.data().find("providers", "email", "driver@example.com").getString("token");
        assertEquals(token, activity.preferenceHelper.getSessionToken());
    }

    @Test
    public void forgotPasswordChecksFieldThenMailsKnownEmailOnly() throws Exception {
        SignInActivity activity = openSignIn();
        click(activity, R.id.tvForgotPassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.etVerifyAccount);
        // An empty field is answered with a toast at once, with no reply waited for.
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals(activity.getString(R.string.msg_enter_valid_email), lastToast());

        email.setText("nobody@example.com");
        dialog.findViewById(R.id.btnPositive).performClick();
        waitForReply();
        // An unknown address gets the error_code_403 toast, and the dialog stays open for another
        // try.
        assertEquals(activity.getString(R.string.error_code_403), lastToast());
        assertTrue(dialog.isShowing());

        // a resend waits for the two-minute timer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The idleFor above advances the looper's clock by two minutes without real time passing,
        // so the button takes the resend.
        email.setText("driver@example.com");
        dialog.findViewById(R.id.btnPositive).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("driver@example.com", Backend.data().table("mails").get(0).getString("to"));
        // Exactly one mail is recorded, so the unknown address produced none.
        assertEquals(1, Backend.data().table("mails").size());
    }

    @Test
    public void newDriverRegistersAndCanThenSignIn() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnGoRegister);
        // Every field is filled, and country, city and type are picked from their dialogs. The
        // final sign-in with the new credentials shows the password was stored in a usable form.
        RegisterActivity activity = start(RegisterActivity.class, nextStarted(main));
        type(activity, R.id.etRegisterFirstName, "Aisha");
        type(activity, R.id.etRegisterLastName, "Rahman");
        type(activity, R.id.etRegisterEmail, "aisha@example.com");
        type(activity, R.id.etRegisterPassword, "secret1");
        type(activity, R.id.etRegisterContactNumber, "198765432");
        click(activity, R.id.tvRegisterCountryCode);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etCountrySearch)).setText("Malaysia");
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcvCountryCode), 0);
        waitForReply();
        click(activity, R.id.tvRegisterCity);
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcvList), 0);
        waitForReply();
        click(activity, R.id.tvRegisterType);
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcvList), 0);
        click(activity, R.id.btnRegister);
        assertEquals(MainDrawerActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());

        JSONObject driver = Backend.data().find("providers", "email", "aisha@example.com");
        // The values come from row 0 of each list: the country's phone code, the first city and
        // the first service type id in the seed data.
        assertEquals("+60", driver.getString("country_phone_code"));
        assertEquals("Kuala Lumpur", driver.getString("city"));
        assertEquals("5f1f00000000000000000001", driver.getString("service_type"));
        assertEquals(driver.getString("token"), activity.preferenceHelper.getSessionToken());
        // signIn asserts that the backend reports success.
        signIn("aisha@example.com", "secret1");
    }

    @Test
    public void staleTokenBringsEntryScreenBackWithTokenCleared() throws Exception {
        PreferenceHelper preferenceHelper = signIn();
        // the driver signs in on another phone: the token stored here is no longer valid
        Backend.call("providerslogin", new JSONObject().put("email", "driver@example.com").put("password", "123456"));
        // TripHistoryActivity is the screen whose request meets the stale token. The app must
        // answer by starting MainActivity and dropping the stored token.
        TripHistoryActivity activity = start(TripHistoryActivity.class);
        Intent next = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK removes the screens behind, so back cannot return to a signed-in one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(preferenceHelper.getSessionToken());
    }

    @Test
    public void registerLinkMailsContactAddress() throws Exception {
        // stored from the settings by the start screen
        String contactUsEmail = Backend.data().one("settings").getString("contactUsEmail");
        // Stored before the screens start, so the register link reads this address.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putContactUsEmail(contactUsEmail);
        SignInActivity activity = openSignIn();
        click(activity, R.id.tvGoRegister);
        Intent chooser = nextStarted(activity);
        // The link opens a chooser wrapping a SENDTO intent whose mailto data holds exactly the
        // contact address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(contactUsEmail, mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void termsOpenTermsPage() {
        SignInActivity activity = openSignIn();
        click(activity, R.id.tvTerms);
        TermsActivity terms = start(TermsActivity.class, nextStarted(activity));
        // Checked through the WebView shadow's last loaded URL, so the page is never fetched.
        assertEquals("https://backend.example/terms",
                shadowOf((WebView) terms.findViewById(R.id.webViewTerms)).getLastLoadedUrl());
    }
}

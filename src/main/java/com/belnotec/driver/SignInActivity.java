/*
 * Signs a provider in by email and password and handles password-reset requests. The sign-in
 * button's clickable state follows the terms checkbox; a click validates the fields and posts a
 * login request. onTaskCompleted routes replies by service code to the login or reset parser, and
 * on a successful login hands over to continueAfterSignIn. Reset requests go through a dialog and
 * are throttled by a shared password timer that starts when a request is sent. Back finishes this
 * task's activities and starts MainActivity.
 */
package com.belnotec.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.belnotec.driver.components.CustomDialogVerifyAccount;
import com.belnotec.driver.components.MyAppTitleFontTextView;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * this Activity is used for sign in process and forgot password.
 * the sign in button is enabled only while the terms and conditions are accepted.
 * and provider must enter valid information*/
public class SignInActivity extends BaseAppCompatActivity implements TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener {


    private MyFontEdittextView etSignInEmail, etSignInPassword;
    private MyAppTitleFontTextView tvForgotPassword, tvGotoRegister;
    private MyFontButton btnSignIn;
    private ImageView btnSignInGoogle, btnSignInFacebook;
    private CheckBox cbTerms;
    private MyFontTextView tvTerms;
    /**
     * Kept in a field so the reset reply can dismiss the dialog that sent it.
     */
    private CustomDialogVerifyAccount dialogForgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        btnSignIn = (MyFontButton) findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(this);
        tvForgotPassword = (MyAppTitleFontTextView) findViewById(R.id.tvForgotPassword);
        tvForgotPassword.setOnClickListener(this);
        etSignInEmail = (MyFontEdittextView) findViewById(R.id.etSignInEmail);
        etSignInPassword = (MyFontEdittextView) findViewById(R.id.etSignInPassword);
        // Only the password field reacts to the keyboard's done action.
        etSignInPassword.setOnEditorActionListener(this);
        btnSignInGoogle = (ImageView) findViewById(R.id.btnSignInGoogle);
        btnSignInGoogle.setOnClickListener(this);
        btnSignInFacebook = (ImageView) findViewById(R.id.btnSignInFacebook);
        btnSignInFacebook.setOnClickListener(this);
        tvGotoRegister = (MyAppTitleFontTextView) findViewById(R.id.tvGoRegister);
        tvGotoRegister.setOnClickListener(this);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        tvTerms = (MyFontTextView) findViewById(R.id.tvTerms);
        cbTerms.setOnCheckedChangeListener(this);
        // Applies the checkbox's starting state to the button at once, because the listener fires
        // only on later changes.
        onCheckedChanged(cbTerms, cbTerms.isChecked());
        tvTerms.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    @Override
    public void goWithBackArrow() {

    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // TextUtils.isEmpty is true for both null and empty text, so such a reply only closes the
        // progress dialog and is not parsed.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (requestCode) {
            case Const.ServiceCode.LOGIN:
                AppLog.Log("LOGIN", response);
                getLoginResponse(response, requestCode);
                break;
            case Const.ServiceCode.FORGOT_PASSWORD:
                AppLog.Log("FORGOT_PASSWORD", response);
                getForgotPasswordResponse(response);
                break;
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {
        if (isGpsOn) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setClickable(false) stops clicks on the sign-in button, and the colour change shows the
        // state.
        if (isChecked) {
            enableSignButton();
        } else {
            disableSignButton();
        }
    }

    private void goToTermsAndConditionPage() {
        Intent intentTermsCondition = new Intent(this, TermsActivity.class);
        startActivity(intentTermsCondition);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done in the password field does not sign in: valid input only moves focus to the terms
        // text and hides the keyboard. Returning true consumes the action even when validation
        // fails, and other actions or fields return false.
        if (v.getId() == R.id.etSignInPassword && actionId == EditorInfo.IME_ACTION_DONE) {
            if (validateSignInInput()) {

                tvTerms.getParent().requestChildFocus(tvTerms, tvTerms);
                hideKeyBord();
            }
            return true;
        }
        return false;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn:
                // On invalid input, validation has already shown its toast and moved focus, so no
                // request is sent.
                if (validateSignInInput()) {
                    signIn("manual");
                }
                break;
            case R.id.tvForgotPassword:
                openForgotPasswordDialog();
                break;
            case R.id.tvGoRegister:
                // The register link passes the contact address from preferences to
                // contactUsByEmail.
                contactUsByEmail(preferenceHelper.getContactUsEmail());
                break;
            case R.id.tvTerms:
                goToTermsAndConditionPage();
                break;
            default:
                break;
        }

    }


    /**
     * Checks in this order: email present, email valid, password present, then a trimmed password
     * of at least 6 characters. Only the first failure is reported, as a toast, with focus moved
     * to its field. Example: with an email that passes, the password "  abc12 " trims to "abc12",
     * 5 characters, and is rejected.
     */
    protected boolean validateSignInInput() {
        String string = null;
        EditText etTemp = null;
        // Each failing branch sets valid to null and also sets etTemp, so etTemp is never null
        // when requestFocus runs.
        String valid = "valid";
        if (TextUtils.isEmpty(etSignInEmail.getText().toString().trim())) {
            string = getString(R.string.msg_enter_email);
            valid = null;
            etTemp = etSignInEmail;
        } else if (!Utils.eMailValidation(etSignInEmail.getText().toString().trim())) {
            string = getString(R.string.msg_enter_valid_email);
            valid = null;
            etTemp = etSignInEmail;
        } else if (TextUtils.isEmpty(etSignInPassword.getText().toString().trim())) {
            string = getString(R.string.msg_enter_password);
            valid = null;
            etTemp = etSignInPassword;
        } else if (etSignInPassword.getText().toString().trim().length() < 6) {
            string = getString(R.string.msg_enter_valid_password);
            valid = null;
            etTemp = etSignInPassword;
        }
        if (valid == null) {
            Toast.makeText(SignInActivity.this, string, Toast.LENGTH_SHORT).show();
            etTemp.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Only a loginBy of "manual" builds and sends a request; any other value does nothing. The
     * reply comes back under LOGIN.
     */
    private void signIn(String loginBy) {
        AppLog.Log("SignInActivity", "SingIn valid");
        JSONObject jsonObject = new JSONObject();
        if (loginBy.equalsIgnoreCase("manual")) {
            try {
                // The email is sent trimmed, as validation checked it; the password is sent as typed.
                jsonObject.accumulate("email", etSignInEmail.getText().toString().trim());
                jsonObject.accumulate("password", etSignInPassword.getText().toString());
                jsonObject.accumulate("device_type", "android");
                jsonObject.accumulate("device_token", preferenceHelper.getDeviceToken());
                jsonObject.accumulate("login_by", loginBy);
                // The app version is sent with every login.
                jsonObject.accumulate("app_version", getAppVersion());
                // The dialog is shown only once the whole body is built, so a JSONException leaves
                // no dialog open.
                Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_sing_in),
                        false, null);
                new HttpRequester(this, "https://api.example/providerslogin", jsonObject, Const.ServiceCode.LOGIN,
                        this, "POST");

            } catch (JSONException e) {
                AppLog.handleException("SignInActivity", e);
            }
        }

    }

    /**
     * Success is decided by parseContent.isSuccessWithStoreId. The dialog is hidden on both paths,
     * before continueAfterSignIn on success.
     */
    private void getLoginResponse(String response, int requestCode) {
        if (parseContent.isSuccessWithStoreId(response, requestCode)) {
            AppLog.Log("RegisterActivity", "LogIn Success");
            Utils.hideCustomProgressDialog();
            continueAfterSignIn();
        } else {
            Utils.hideCustomProgressDialog();
            AppLog.Log("RegisterActivity", "LogIn Failed");
        }

    }

    private void backToMainActivity() {
        Intent intentMain = new Intent(this, MainActivity.class);
        // CLEAR_TOP and NEW_TASK, with finishAffinity, finish this activity and those below it in
        // the task, leaving MainActivity in front.
        intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentMain);
        finishAffinity();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; MainActivity is then started.
        super.onBackPressed();
        backToMainActivity();
    }

    /**
     * This method and disableSignButton are driven only by the terms checkbox, so the button is
     * clickable just while terms are accepted.
     */
    private void enableSignButton() {
        btnSignIn.setClickable(true);
        btnSignIn.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_app_button, null));
    }

    private void disableSignButton() {
        btnSignIn.setClickable(false);
        btnSignIn.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_app_button_deselect, null));
    }

    /**
     * A new dialog is built on each open and replaces the one held in dialogForgotPassword.
     */
    private void openForgotPasswordDialog() {
        dialogForgotPassword = new CustomDialogVerifyAccount(this, getResources().
                getString(R.string.text_forgot_password),
                getResources().getString(R.string.text_send),
                getResources().getString(R.string.text_cancel),
                getResources().getString(R.string.text_hint_enter_email), true) {
            @Override
            public void clickOnText() {

            }

            @Override
            public void doWithDisable() {
                dismiss();
            }

            @Override
            public void doWithEnable(EditText edtEmail) {
                String msg;
                // The email is checked here without trimming. While the password timer runs, the
                // toast shows the remaining time from getTimePassword.
                if (Utils.eMailValidation(edtEmail.getText().toString())) {
                    if (!timerSingleton.isPasswordTimerRunning()) {
                        forgotPassword(edtEmail.getText().toString());
                    } else {
                        msg = String.format(getString(R.string.text_try_after_2min),
                                timerSingleton.getTimePassword());
                        Utils.showToast(msg, SignInActivity.this);
                    }
                } else {
                    msg = getResources().getString(R.string.msg_enter_valid_email);
                    Utils.showToast(msg, SignInActivity.this);
                }
            }
        };
        dialogForgotPassword.show();
    }

    /**
     * Posts the email with type 0 and starts the shared password timer as soon as the request is
     * created. Further resets are refused until the timer stops, whatever the reply.
     */
    private void forgotPassword(String eMail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("email", eMail);
            jsonObject.accumulate("type", 0);
            new HttpRequester(SignInActivity.this, "https://api.example/forgotpassword", jsonObject,
                    Const.ServiceCode.FORGOT_PASSWORD, this, "POST");
            timerSingleton.passwordTimer.start();
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("SignInActivity", e);
        }

    }

    /**
     * On success, the reset dialog is dismissed if still showing and the server's message is
     * shown. On failure, error_code goes to showErrorToast and the reset dialog stays open.
     */
    private void getForgotPasswordResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                if (dialogForgotPassword != null && dialogForgotPassword.isShowing()) {
                    dialogForgotPassword.dismiss();
                }
                String message = jsonObject.getString("message");
                Utils.showMessageToast(message, this);
                Utils.hideCustomProgressDialog();
            } else {
                Utils.hideCustomProgressDialog();
                String errorCode = jsonObject.getString("error_code");
                Utils.showErrorToast(errorCode, this);
            }

        } catch (JSONException e) {
            AppLog.handleException("SignInActivity", e);
        }
    }
}

/*
 * Help-line screen that fills its views from stored preferences: two email addresses and two
 * WhatsApp numbers shown as wa.me links. Tapping either email view opens an email chooser
 * addressed to that view's displayed text. The toolbar arrow goes through onBackPressed, so both
 * exits play the same slide animation.
 */
package com.belnotec.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belnotec.driver.components.MyFontTextView;

public class ContactUsActivity extends BaseAppCompatActivity {

    private MyFontTextView tvThankYouFor;
    private MyFontTextView etAdminEmail, etContactUsEmail, etAdminPhoneNo, etAdminPhoneNo2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_contact_us);
        initToolBar();

        setTitleOnToolbar(getResources().getString(R.string.text_help_line)); // Set toolbar title

        etAdminEmail = findViewById(R.id.etAdminEmail);

        tvThankYouFor = findViewById(R.id.tvThankYouFor);

        etContactUsEmail = findViewById(R.id.etContactUsEmail);

        etAdminPhoneNo = findViewById(R.id.etAdminPhoneNo);

        etAdminPhoneNo2 = findViewById(R.id.etAdminPhoneNo2);


        etAdminEmail.setOnClickListener(this);

        etContactUsEmail.setOnClickListener(this);

        tvThankYouFor.setText(getString(R.string.text_thank_you_for_choosing, getString(R.string.app_name)));

        setProfileData();
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the chooser to email apps; subject and body are
     * fixed strings.
     */
    private void sendEmail(String sendTo) {

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", sendTo, null));
        sendIntent .putExtra(Intent.EXTRA_SUBJECT, "Subject");
        sendIntent .putExtra(Intent.EXTRA_TEXT, "Body");
        startActivity(Intent.createChooser(sendIntent, "Send email..."));
    }

    private void setProfileData() {

        // etAdminEmail shows the contact-us address and etContactUsEmail the admin address.
        // onClick mails whatever text each view shows, so the recipient is always the address the
        // user tapped.
        etAdminEmail.setText(preferenceHelper.getContactUsEmail());
        etContactUsEmail.setText(preferenceHelper.getAdminEmail());
        // Each number is prefixed to form a wa.me link; these two views get no click listener
        // here.
        etAdminPhoneNo.setText("https://wa.me/"+preferenceHelper.getWhatsAppNumber());
        etAdminPhoneNo2.setText("https://wa.me/"+preferenceHelper.getWhatsAppNumber2());
    }

    @Override
    public void onBackPressed() {
        // The transition override comes after finishing so the exit plays as a slide to the right.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.etAdminEmail:
                sendEmail(etAdminEmail.getText().toString());
                break;
            case R.id.etContactUsEmail:
                sendEmail( etContactUsEmail.getText().toString());
                break;
        }
    }

    /**
     * GPS and network callbacks open the base class's warning dialogs on loss and close them on
     * recovery.
     */
    @Override
    public void onGpsConnectionChanged(boolean isGpsConnected) {
        if (isGpsConnected) {
            closeGpsDialog();
        } else {
            // GPS is not connected.
            openGpsDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isNetworkConnected) {
        if (isNetworkConnected) {
            closeInternetDialog();
        } else {
            // InterNet is not connected.
            openInternetDialog();
        }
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
    public void goWithBackArrow() {
        onBackPressed();
    }
}

/*
 * Shows the signed-in driver's stored profile and lets them edit and resubmit it. A first tap on
 * the floating button enables editing. A later tap validates the fields, runs an SMS OTP check
 * when a changed phone number needs one, asks manual-login users for their current password, and
 * then posts the update. Photos come from the camera or gallery behind runtime permission checks,
 * then go through cropping and compression into a base64 string sent with the update. Server
 * replies for the country list, the OTP request and the update all return through onTaskCompleted,
 * keyed by service code, while an SMS receiver passes incoming messages to the open OTP dialog.
 */
package com.belnotec.driver;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnotec.driver.components.CustomCircularProgressView;
import com.belnotec.driver.components.CustomCountryDialog;
import com.belnotec.driver.components.CustomDialogEnable;
import com.belnotec.driver.components.CustomDialogVerifyAccount;
import com.belnotec.driver.components.CustomDialogVerifyDetail;
import com.belnotec.driver.components.CustomPhotoDialog;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.components.MyFontTextViewMedium;
import com.belnotec.driver.models.CountryCode;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.ImageCompression;
import com.belnotec.driver.utils.ImageHelper;
import com.belnotec.driver.utils.SMSBroadcastReceiver;
import com.belnotec.driver.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseAppCompatActivity {

    private ImageView ivProfileImage;
    private SMSBroadcastReceiver smsBroadcastReceiver;
    /**
     * Current photo URI, shared by camera capture, gallery pick and crop. It is saved in the
     * instance state so a pending camera result still has its target after the activity is
     * recreated.
     */
    private Uri picUri;
    private CustomDialogVerifyAccount verifyDialog;
    private CustomDialogVerifyDetail customDialogVerifyDetail;
    /**
     * False while the screen is read-only and true once editing is enabled; the floating button's
     * click behaviour switches on it.
     */
    private boolean isUpdate;
    private LinearLayout llEmail, llNewPassword, llConfirmPassword;
    /**
     * otpForSMS holds the code returned by the server. tempContactNumber holds the country code
     * plus number that last passed the OTP check, so resubmitting that same number skips a second
     * OTP. currentPassword comes from the verify dialog and is sent as old_password.
     */
    private String profileImage = "", otpForSMS, tempContactNumber, currentPassword;
    private MyFontEdittextView etProfileFirstName, etProfileLastName, etProfileAddress, etProfileZipCode, etProfileEmail, etProfileBio, etProfileContectNumber, etNewPassword, etConfirmPassword;
    private MyFontTextViewMedium tvProfileCountryCode;
    private MyFontTextView tvProfileFirstName;
    private CustomCircularProgressView ivProgressBarProfile;
    private CustomDialogEnable customDialogEnable;
    private String imageFilePath = null;
    private CustomCountryDialog customCountryDialog;
    private ArrayList<CountryCode> countryList;
    /**
     * Sent as pictureData in the update. It is replaced by the compressed, cropped image's base64
     * once compression finishes.
     */
    private String profileBase64;
    private ImageHelper imageHelper;
    /**
     * Maximum and minimum digit counts for the selected country, used by the input length filter
     * and by validateProfileInputs. Both stay 0 until the country list arrives or a country is
     * picked.
     */
    private int phoneNumberLength, phoneNumberMinLength;
    private MyFontButton btnBankDetails, btnDocuments;
    private CustomPhotoDialog customPhotoDialog;
    /**
     * Posts the phone number and country code with type 0 to the verification endpoint. The reply
     * comes back through onTaskCompleted under VERIFICATION and is handled by
     * getVerificationResponse, which also hides the progress dialog shown here.
     */
    private void OTPVerify() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("phone", etProfileContectNumber.getText());
            jsonObject.accumulate("country_phone_code", tvProfileCountryCode.getText().toString());
            jsonObject.accumulate("type", 0);

            new HttpRequester(this, "https://backend.example/verification", jsonObject, Const.ServiceCode.VERIFICATION, this, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException(RegisterActivity.class.getSimpleName(), e);
        }
    }

    /**
     * On success, keeps the server's OTP for the local comparison in the dialog and opens that
     * dialog. Otherwise it shows the error mapped from error_code. The progress dialog is hidden
     * in both branches.
     */
    private void getVerificationResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                Utils.hideCustomProgressDialog();
                otpForSMS = jsonObject.getString("otpForSMS");
                openOTPVerifyDialog();
            } else {
                Utils.hideCustomProgressDialog();
                Utils.showErrorToast(jsonObject.getString("error_code"), this);
            }

        } catch (JSONException e) {
            AppLog.handleException(RegisterActivity.class.getSimpleName(), e);
        }

    }

    /**
     * The early return keeps a second OTP dialog from stacking on one that is already visible.
     */
    private void openOTPVerifyDialog() {

        if (customDialogVerifyDetail != null && customDialogVerifyDetail.isShowing())
            return;

        customDialogVerifyDetail = new CustomDialogVerifyDetail(this, false, true) {
            @Override
            public void doCancel() {
                dismiss();
                hideKeyPad();
            }

            @Override
            public void doWithSubmit(EditText etContect, EditText etOtp) {
                // The typed code is compared locally with the server's code. On a match, the
                // verified number is recorded in the same form the floating button checks, e.g.
                // "+1" and "5551234567" give "+15551234567". A mismatch clears it, so the next
                // submit asks for an OTP again.
                if (otpForSMS.equals(etOtp.getText().toString())) {
                    dismiss();
                    openVerifyAccountDialog();
                    tempContactNumber = tvProfileCountryCode.getText().toString() + etProfileContectNumber.getText().toString();

                } else {
                    Utils.showToast(getResources().getString(R.string.msg_otp_wrong), ProfileActivity.this);
                    tempContactNumber = "";

                }
            }
        };
        customDialogVerifyDetail.show();
    }

    /**
     * Success is decided by parseContent.isSuccessWithStoreId. The progress dialog is hidden
     * either way, and only a successful update leaves the screen.
     */
    private void getUpdateProfileResponse(String response, int requestCode) {
        boolean isShow = parseContent.isSuccessWithStoreId(response, requestCode);
        Utils.hideCustomProgressDialog();
        if (isShow) {
            onBackPressed();
        }
    }

    /**
     * grantResults follows the requested order: index 0 is camera, index 1 is read storage. If
     * storage is granted, the permission check runs again. Otherwise, for the denied permission, a
     * retry dialog appears when a rationale may still be shown; if not, the user is sent to a
     * dialog that leads to app settings.
     */
    private void getCameraAndStoragePermission(int[] grantResults) {
        if (grantResults.length > 0)
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showPhotoSourceOrRequestPermissions();
            } else {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    if (showRationale) {
                        openCameraPermissionDialog();
                    } else {
                        closedPermissionDialog();
                        openPermissionNotifyDialog(Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
                    }
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (showRationale) {
                        openCameraPermissionDialog();
                    } else {
                        closedPermissionDialog();
                        openPermissionNotifyDialog(Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
                    }
                }
            }
    }

    /**
     * Explains why the camera is needed. Enable asks again for camera and storage together, and
     * both buttons close the dialog.
     */
    private void openCameraPermissionDialog() {
        if (customDialogEnable != null && customDialogEnable.isShowing())
            return;

        customDialogEnable = new CustomDialogEnable(ProfileActivity.this, getResources().getString(R.string.msg_reason_for_camera_permission), getString(R.string.text_i_am_sure), getString(R.string.text_re_try)) {
            @Override
            public void doWithEnable() {
                ActivityCompat.requestPermissions(ProfileActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        3);
                closedPermissionDialog();
            }

            @Override
            public void doWithDisable() {
                closedPermissionDialog();
            }
        };
        customDialogEnable.show();
    }

    /**
     * The reference is cleared only when the dialog was showing, so the isShowing guards in the
     * open methods treat it as gone.
     */
    private void closedPermissionDialog() {
        if (customDialogEnable != null && customDialogEnable.isShowing()) {
            customDialogEnable.dismiss();
            customDialogEnable = null;
        }
    }

    /**
     * Settings opens the app settings screen for a result under the given request code. When the
     * user comes back, onActivityResult runs the photo permission check again. Exit closes every
     * activity in this task through finishAffinity.
     */
    private void openPermissionNotifyDialog(final int request_checkSettings) {

        if (customDialogEnable != null && customDialogEnable.isShowing())
            return;

        customDialogEnable = new CustomDialogEnable(this, getResources().getString(R.string.msg_permission_notification), getResources().getString(R.string.text_exit_caps), getResources().getString(R.string.text_settings)) {

            @Override
            public void doWithEnable() {
                closedPermissionDialog();
                startActivityForResult(getAppSettingsIntent(), request_checkSettings);
            }

            @Override
            public void doWithDisable() {
                closedPermissionDialog();
                finishAffinity();
            }
        };
        customDialogEnable.show();

    }

    /**
     * A fresh dialog is built on each open. Selecting a country sets the code text and both length
     * bounds, then replaces the input filters with a single LengthFilter. For example, a maximum
     * of 10 and a minimum of 9 cap typing at 10 digits, and validation then accepts 9 or 10.
     */
    private void openCountryCodeDialog() {
        customCountryDialog = null;
        customCountryDialog = new CustomCountryDialog(ProfileActivity.this, countryList) {
            @Override
            public void onSelect(int pos, ArrayList<CountryCode> countryCodeArrayList) {
                tvProfileCountryCode.setText(countryCodeArrayList.get(pos).getCountryPoneCode());
                ProfileActivity.this.phoneNumberLength = countryCodeArrayList.get(pos).getPhoneNumberLength();
                ProfileActivity.this.phoneNumberMinLength = countryCodeArrayList.get(pos).getPhoneNumberMinLength();
                ProfileActivity.this.etProfileContectNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ProfileActivity.this.phoneNumberLength)});
                ((InputMethodManager) ProfileActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                customCountryDialog.dismiss();
            }
        };
        customCountryDialog.show();

    }

    /**
     * GETs the country list. onTaskCompleted fills countryList from the reply and sets the phone
     * bounds for the stored country code.
     */
    private void getServicesCountry() {
        Utils.showCustomProgressDialog(this, "", false, null);
        new HttpRequester(this, "https://backend.example/country_list", null, Const.ServiceCode.COUNTRIES, this, "GET");
    }

    /**
     * On RESULT_OK, picUri becomes the cropped file, and compression runs asynchronously on its
     * path. Only when compression calls back are profileImage and profileBase64 replaced and the
     * preview shown, so an update sent before then still carries the earlier pictureData. A crop
     * error shows the library's message instead.
     */
    private void handleCrop(int resultCode, Intent result) {
        CropImageView.CropResult cropResult = CropImage.getActivityResult(result);
        if (resultCode == RESULT_OK) {
            picUri = cropResult.getUri();
            profileImage = picUri.getPath();
            new ImageCompression(ProfileActivity.this).setImageCompressionListener(new ImageCompression.ImageCompressionListener() {
                @Override
                public void onImageCompression(String compressImagePath) {
                    profileImage = compressImagePath;
                    profileBase64 = Utils.getBase64String(profileImage);
                    GlideApp.with(ProfileActivity.this)
                            .load(picUri)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(ivProfileImage);
                }
            }).execute(profileImage);
            AppLog.Log("ProfileActivity", profileImage);

        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Utils.showToast(cropResult.getError().getMessage(), this);
        }
    }

    /**
     * Called by the base activity when GPS state changes; the GPS dialog is open only while GPS is
     * off.
     */
    @Override
    public void onGpsConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    /**
     * The internet dialog likewise stays open only while the network is down.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    /**
     * Routes results by request code. A gallery result is passed on even when cancelled, because
     * onSelectFromGalleryResult ignores a null intent. A camera result is used only on RESULT_OK,
     * since the photo was written to picUri rather than returned. Both crop codes lead to
     * handleCrop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE:
                showPhotoSourceOrRequestPermissions();
                break;
            case Const.ServiceCode.CHOOSE_PHOTO:
                onSelectFromGalleryResult(result);
                break;

            case Const.ServiceCode.TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    onCaptureImageResult();
                }
                break;
            case 6709:
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                handleCrop(resultCode, result);
                break;
        }
    }

    /**
     * The camera wrote into the URI given as EXTRA_OUTPUT, so cropping starts from picUri.
     */
    private void onCaptureImageResult() {
        beginCrop(picUri);
    }

    /**
     * On Nougat and later, the file is shared as a content URI through FileProvider, with the
     * package name as its authority and read/write grants so the camera app can write it. Earlier
     * versions use a plain file URI. picUri is set before launch because the result intent is not
     * used to find the photo.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Utils.isNougat()) {
            picUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), imageHelper.createImageFile());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            picUri = Uri.fromFile(imageHelper.createImageFile().getAbsoluteFile());
        }
        AppLog.Log("URI", picUri.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(intent, Const.ServiceCode.TAKE_PHOTO);
    }

    /**
     * Takes the picked image's URI from the result data and starts cropping; a null result, such
     * as backing out of the picker, does nothing.
     */
    private void onSelectFromGalleryResult(Intent result) {
        if (result != null) {
            picUri = result.getData();
            beginCrop(picUri);

        }
    }

    /**
     * Opens the crop screen with guidelines; its result returns through onActivityResult under the
     * crop request code.
     */
    private void beginCrop(Uri source) {
        CropImage.activity(source)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    /**
     * Shows the URI, falling back to the default drawable when it is null, and stores the bitmap's
     * base64 in profileImage. If decoding throws IOException, the exception is logged and
     * profileImage keeps its earlier value, since the null assignment comes after getBitmap.
     */
    private void setProfileImage(Uri data) {
        AppLog.Log("SET_IMAGE", "" + data);
        GlideApp.with(this).load(data).apply(new RequestOptions().fallback(R.drawable.ellipse)).into(ivProfileImage);

        Bitmap bm;
        try {
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
            profileImage = null;
            profileImage = Utils.convertImageToBase64(bm);
            AppLog.Log(RegisterActivity.class.getSimpleName(), profileImage);
        } catch (IOException e) {
            AppLog.handleException(RegisterActivity.class.getSimpleName(), e);
        }

    }

    /**
     * The SMS receiver object is created before setSmsRetrieverClient, because that method's
     * success listener registers it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        initToolBar();

/*register sms listener*/
        smsBroadcastReceiver = new SMSBroadcastReceiver() {
            @Override
            public void onReceivedMsg(String message) {
                // Messages are passed on only while the OTP dialog is open; any other SMS is
                // dropped.
                if (customDialogVerifyDetail != null && customDialogVerifyDetail.isShowing()) {
                    customDialogVerifyDetail.notifyDataSetChange(message);
                }
            }
        };
        setSmsRetrieverClient();
        setTitleOnToolbar(getResources().getString(R.string.text_profile));
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap switches to edit mode and turns the icon into a check; later taps
                // validate and submit.
                if (isUpdate) {
                    if (validateProfileInputs()) {
                        // A changed phone number needs OTP verification first, unless it was already verified
                        if (preferenceHelper.getIsProviderSMSVerification() && (!TextUtils.equals(etProfileContectNumber.getText().toString(), preferenceHelper.getContact()) ||
                                !TextUtils.equals(tvProfileCountryCode.getText().toString(), preferenceHelper.getCountryPhoneCode()))
                                && !TextUtils.equals(tempContactNumber, tvProfileCountryCode.getText().toString()+etProfileContectNumber.getText().toString())) {
                            // Example: stored "+1" and "5551234567", with "5559876543" entered,
                            // SMS verification on and no verified number yet, leads here. After a
                            // correct OTP, tempContactNumber becomes "+15559876543", so the next
                            // tap goes straight to openVerifyAccountDialog.
                            OTPVerify();
                        } else {
                            openVerifyAccountDialog();
                        }
                    }
                } else {
                    setEditable(true);
                    isUpdate = true;
                    fab.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.check));
                }
            }
        });
        // takePhotoFromCamera uses this helper to create the file the camera writes into.
        imageHelper = new ImageHelper(this);

        isUpdate = false;
        etProfileEmail = (MyFontEdittextView) findViewById(R.id.etProfileEmail);
        etProfileFirstName = (MyFontEdittextView) findViewById(R.id.etProfileFirstName);
        etProfileLastName = (MyFontEdittextView) findViewById(R.id.etProfileLastName);
        etProfileAddress = (MyFontEdittextView) findViewById(R.id.etProfileAddress);
        etProfileZipCode = (MyFontEdittextView) findViewById(R.id.etProfileZipCode);
        etProfileContectNumber = (MyFontEdittextView) findViewById(R.id.etProfileContactNumber);
        etProfileBio = (MyFontEdittextView) findViewById(R.id.etProfileBio);
        etNewPassword = (MyFontEdittextView) findViewById(R.id.etNewPassword);
        etConfirmPassword = (MyFontEdittextView) findViewById(R.id.etConfirmPassword);
        tvProfileCountryCode = (MyFontTextViewMedium) findViewById(R.id.tvProfileCountryCode);
        // Country code clicks are handled in this activity's onClick; the dialog opens only while
        // the field is enabled, that is, in edit mode.
        tvProfileCountryCode.setOnClickListener(this);
        tvProfileFirstName = (MyFontTextView) findViewById(R.id.tvProfileFirstName);
        ivProgressBarProfile = (CustomCircularProgressView) findViewById(R.id.ivProgressBarProfile);
        // The image's click listener is attached in setEditable rather than here, so picking a
        // photo becomes possible only after editing starts.
        ivProfileImage = (ImageView) findViewById(R.id.ivProfileImage);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        llNewPassword = (LinearLayout) findViewById(R.id.llNewPassword);
        llConfirmPassword = (LinearLayout) findViewById(R.id.llConfirmPassword);

        btnDocuments = (MyFontButton) findViewById(R.id.btnDocuments);
        btnDocuments.setOnClickListener(this);
        btnBankDetails = (MyFontButton) findViewById(R.id.btnBankDetails);
        btnBankDetails.setOnClickListener(this);
        countryList = new ArrayList<>();
        // Fields are filled from stored preferences first. The country request then sets the phone
        // bounds when its reply arrives, and until then both bounds are 0.
        setProfileData();
        getServicesCountry();
        // Users who signed in with a social account don't see the new and confirm password rows.
        if (!TextUtils.isEmpty(preferenceHelper.getSocialId()))
            upDateUI();
    }

    private void upDateUI() {
        llNewPassword.setVisibility(View.GONE);
        llConfirmPassword.setVisibility(View.GONE);
    }

    /**
     * Loads text fields and the header name from preferences, and loads the stored picture URL at
     * 200x200 with the default drawable as placeholder and fallback.
     */
    private void setProfileData() {
        etProfileFirstName.setText(preferenceHelper.getFirstName());
        etProfileLastName.setText(preferenceHelper.getLastName());
        etProfileAddress.setText(preferenceHelper.getAddress());
        etProfileBio.setText(preferenceHelper.getBio());
        etProfileEmail.setText(preferenceHelper.getEmail());
        etProfileContectNumber.setText(preferenceHelper.getContact());
        etProfileBio.setText(preferenceHelper.getBio());
        tvProfileFirstName.setText(preferenceHelper.getFirstName() + " " + preferenceHelper.getLastName());
        tvProfileCountryCode.setText(preferenceHelper.getCountryPhoneCode());
        etProfileZipCode.setText(preferenceHelper.getZipCode());

        GlideApp.with(this)
                .load(preferenceHelper.getProfilePic())
                .apply((new RequestOptions().placeholder(R.drawable.ellipse)
                        .fallback(R.drawable.ellipse)).override(200, 200))
                .into(ivProfileImage);
        // Called from onCreate before any photo is chosen, so this copies profileImage's initial
        // empty string. An update without a new photo sends that as pictureData.
        profileBase64 = profileImage;

    }

    /**
     * Email is not in this list, so it stays read-only in edit mode. The image click listener is
     * attached whatever b is.
     */
    private void setEditable(boolean b) {
        etNewPassword.setEnabled(b);
        etConfirmPassword.setEnabled(b);
        etProfileFirstName.setEnabled(b);
        etProfileLastName.setEnabled(b);
        etProfileBio.setEnabled(b);
        etProfileAddress.setEnabled(b);
        etProfileContectNumber.setEnabled(b);
        tvProfileCountryCode.setEnabled(b);
        etProfileZipCode.setEnabled(b);
        ivProfileImage.setOnClickListener(this);
        btnBankDetails.setEnabled(b);
        btnDocuments.setEnabled(b);
    }

    /**
     * Name and password checks run as one chain. The password pair is checked only when either
     * field has text: the new password needs at least 6 characters and must equal the
     * confirmation. The phone check runs after that on its own and overwrites any earlier error.
     * For example, an empty first name plus an empty number shows only the number message. With
     * bounds 10 and 8, a 7-digit number fails and 8 to 10 digits pass.
     */
    protected boolean validateProfileInputs() {
        String error = null;

        if (TextUtils.isEmpty(etProfileFirstName.getText().toString())) {
            error = getString(R.string.msg_enter_name);
            etProfileFirstName.requestFocus();
        } else if (TextUtils.isEmpty(etProfileLastName.getText().toString())) {
            error = getString(R.string.msg_enter_lname);
            etProfileLastName.requestFocus();

        } else if (!TextUtils.isEmpty(etNewPassword.getText().toString()) || !TextUtils.isEmpty(etConfirmPassword.getText().toString())) {
            etNewPassword.requestFocus();
            if (etNewPassword.getText().toString().length() < 6) {
                error = getString(R.string.msg_enter_valid_password);
                etNewPassword.requestFocus();
            } else if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                error = getString(R.string.msg_incorrect_confirm_password);
                etConfirmPassword.requestFocus();
            }
        }
        if (TextUtils.isEmpty(etProfileContectNumber.getText().toString())) {
            error = getString(R.string.msg_enter_number);
            etProfileContectNumber.requestFocus();
        } else if (etProfileContectNumber.getText().toString().length() > phoneNumberLength || etProfileContectNumber.getText().toString().length() < phoneNumberMinLength) {
            error = getString(R.string.msg_enter_valid_number);
            etProfileContectNumber.requestFocus();
        }
        if (error != null) {
            Toast.makeText(ProfileActivity.this, error, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

    }

    /**
     * An empty grantResults array is ignored. Only the camera-and-storage request code is handled
     * here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            switch (requestCode) {
                case Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE:
                    getCameraAndStoragePermission(grantResults);
                    break;
            }
        }
    }

    /**
     * If at least one permission is granted, the source dialog opens. Choosing the camera needs
     * camera permission, or else both permissions are requested again, while the gallery choice
     * goes ahead directly. With neither granted, both are requested, and the answer returns in
     * onRequestPermissionsResult.
     */
    protected void showPhotoSourceOrRequestPermissions() {
        boolean isCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean isStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (isCameraPermission || isStoragePermission) {
            customPhotoDialog = new CustomPhotoDialog(this) {
                @Override
                public void clickedOnCamera() {
                    customPhotoDialog.dismiss();
                    if (isCameraPermission) {
                        takePhotoFromCamera();
                    } else {
                        ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
                    }
                }

                @Override
                public void clickedOnGallery() {
                    customPhotoDialog.dismiss();
                    choosePhotoFromGallery();

                }
            };
            customPhotoDialog.show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
        }

    }

    /**
     * Uses ACTION_GET_CONTENT so any app that serves images can answer; the result returns under
     * CHOOSE_PHOTO.
     */
    private void choosePhotoFromGallery() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, Const.ServiceCode.CHOOSE_PHOTO);
    }

    /**
     * Hides the keyboard, then posts every editable field with the provider id and session token.
     * old_password carries the password entered in the verify dialog only for manual logins and is
     * empty otherwise. The reply arrives under UP_DATE_PROFILE.
     */
    private void upDateProfile() {

        JSONObject jsonObject = new JSONObject();
        try {
            hideKeyPad();
            jsonObject.accumulate("old_password", TextUtils.equals("manual",preferenceHelper.getLoginBy())?currentPassword:"");
            jsonObject.accumulate("first_name", etProfileFirstName.getText().toString());
            jsonObject.accumulate("last_name", etProfileLastName.getText().toString());
            jsonObject.accumulate("new_password", etNewPassword.getText().toString());
            jsonObject.accumulate("phone", etProfileContectNumber.getText().toString());
            jsonObject.accumulate("bio", etProfileBio.getText().toString());
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("address", etProfileAddress.getText().toString());
            jsonObject.accumulate("zipcode", etProfileZipCode.getText().toString());
            jsonObject.accumulate("country_phone_code", tvProfileCountryCode.getText().toString());
            jsonObject.accumulate("pictureData", profileBase64);
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());

            new HttpRequester(this, "https://backend.example/providerupdatedetail", jsonObject, Const.ServiceCode.UP_DATE_PROFILE, this, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_update_profile), false, null);
        } catch (JSONException e) {
            AppLog.handleException(ProfileActivity.class.getSimpleName(), e);
        }


    }

    @Override
    public void goWithBackArrow() {
        this.onBackPressed();

    }

    /**
     * With no focused view there is no window token to close the keyboard from, so nothing is
     * done.
     */
    public void hideKeyPad() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * An empty response only hides the progress dialog, and no handler runs for it.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {

        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }

        switch (serviceCode) {


            case Const.ServiceCode.COUNTRIES:
                AppLog.Log("COUNTRIES", response);
                Utils.hideCustomProgressDialog();
                // After the list is parsed, the first country whose phone code equals the stored
                // one sets the bounds and the length filter. When nothing matches, the bounds stay
                // as they were.
                boolean isSuccess = parseContent.paresServiceCountry(response, countryList);
                if (isSuccess) {
                    for (CountryCode code : countryList) {
                        if (TextUtils.equals(code.getCountryPoneCode(), preferenceHelper.getCountryPhoneCode())) {
                            phoneNumberLength = code.getPhoneNumberLength();
                            phoneNumberMinLength = code.getPhoneNumberMinLength();
                            InputFilter[] FilterArray = new InputFilter[1];
                            FilterArray[0] = new InputFilter.LengthFilter(phoneNumberLength);
                            etProfileContectNumber.setFilters(FilterArray);
                            break;
                        }
                    }
                }
                break;

            case Const.ServiceCode.UP_DATE_PROFILE:
                AppLog.Log("UP_DATE_PROFILE", response);
                getUpdateProfileResponse(response, serviceCode);
                break;
            case Const.ServiceCode.VERIFICATION:
                AppLog.Log("VERIFICATION", response);
                getVerificationResponse(response);
                break;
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

    /**
     * Both listeners are set on every resume so connectivity and approval callbacks reach this
     * instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    /**
     * Handles clicks for the documents and bank buttons, the profile image and the country code;
     * any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDocuments:
                goToDocumentActivity(true);
                break;
            case R.id.btnBankDetails:
                gotoBankDetailActivity();
                break;

            case R.id.ivProfileImage:
                showPhotoSourceOrRequestPermissions();
                break;
            case R.id.tvProfileCountryCode:
                openCountryCodeDialog();
                break;
        }
    }

    private void gotoBankDetailActivity() {
        Intent intent = new Intent(ProfileActivity.this, BankDetailActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The flag is passed as the is_click_inside_drawer extra to the document screen.
     */
    private void goToDocumentActivity(boolean b) {
        Intent intent = new Intent(ProfileActivity.this, DocumentActivity.class);
        intent.putExtra("is_click_inside_drawer", b);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The slide-in-left and slide-out-right animation mirrors the forward transitions used by the
     * navigation helpers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(smsBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // The receiver was never registered when the SMS retriever failed to start
            AppLog.handleException(ProfileActivity.class.getSimpleName(), e);
        }
        super.onDestroy();
    }

    /**
     * Manual-login users must enter their current password. An empty entry keeps the dialog open
     * with a toast, and a non-empty one is stored for old_password before the update is sent. Any
     * other login type sends the update directly.
     */
    private void openVerifyAccountDialog() {
        if (TextUtils.equals("manual",preferenceHelper.getLoginBy())) {
            verifyDialog = new CustomDialogVerifyAccount(this, getResources().getString(R.string.text_verify_account), getResources().getString(R.string.text_yes), getResources().getString(R.string.text_no), getString(R.string.text_pass_current_hint), false) {
                @Override
                public void doWithEnable(EditText editText) {
                    currentPassword = editText.getText().toString();
                    if (!currentPassword.isEmpty()) {
                        verifyDialog.dismiss();
                        upDateProfile();
                    } else {
                        Utils.showToast(getString(R.string.msg_enter_password), ProfileActivity.this);
                    }
                }

                @Override
                public void doWithDisable() {
                    dismiss();
                }

                @Override
                public void clickOnText() {
                    dismiss();
                }
            };
            verifyDialog.show();
        } else
            upDateProfile();
    }
    /**
     * Starts Play services' SMS retriever. If starting fails, it tries to unregister the receiver,
     * and any exception from that, such as for a receiver that was never registered, is printed
     * and ignored.
     */
    private void setSmsRetrieverClient() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        // Register the SMS receiver only once the retriever has started
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                registerReceiver(smsBroadcastReceiver, intentFilter);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                try {
                    unregisterReceiver(smsBroadcastReceiver);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


    }

    /**
     * Saves picUri so a camera capture that is still pending when the activity is recreated keeps
     * its output URI.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("picUri", picUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * A restored non-null picUri means a photo flow was under way, so the screen goes back into
     * edit mode and the toolbar shows the check icon.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("picUri");
        if (picUri != null) {
            setEditable(true);
            isUpdate = true;
            setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.check, null), this);
        }
    }
}

/*
 * Lets a driver add a new vehicle or edit an existing one: model, plate number, a document expiry
 * date and a document image. onCreate reads the mode, vehicle id and VehicleModel from the
 * launching intent and, when an id is present, fills the form from that model. Tapping the toolbar
 * check icon validates the form, then sends either an add or an update request through
 * HttpRequester, whose reply comes back to onTaskCompleted keyed by service code. The image comes
 * from the camera or gallery through a chain of permission requests and activity results that ends
 * in setDocumentImage, while the date picker fills expireDate, and validateInputs requires both.
 */
package com.belnotec.driver;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.components.CustomDialogEnable;
import com.belnotec.driver.components.CustomPhotoDialog;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.VehicleModel;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.ImageHelper;
import com.belnotec.driver.utils.Utils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVehicleDetailActivity extends BaseAppCompatActivity {

    /**
     * Vehicle passed in under "vehicle_data"; it is read only when a vehicle id was also passed.
     */
    private VehicleModel vehicleModel;
    /**
     * Decides what the check icon sends: true adds a new vehicle, false updates the vehicle named
     * by vehicleId.
     */
    private boolean isAddVehicle = true;
    private MyFontEdittextView edtVehicleName, edtVehicleModel, edtVehiclePlateNo;
    private ImageView ivDocumentImage;
    /**
     * Local file path of the chosen image, used only to build a photos Uri after gallery picks and
     * pre-Nougat camera captures.
     */
    private String uploadImageFilePath = "";
    /**
     * Creates camera output files and converts between picked Uris and file paths.
     */
    public ImageHelper imageHelper;
    /**
     * The camera writes the photo into this Uri, so it is saved and restored with instance state
     * in case the activity is recreated while the camera app is in front.
     */
    private Uri picUri;
    private CustomPhotoDialog customPhotoDialog;
    /**
     * At most one permission dialog is shown at a time: both dialog openers return early while
     * this one is showing, and closedPermissionDialog clears it.
     */
    private CustomDialogEnable customDialogEnable;
    private MyFontEdittextView etExpireDate;
    private MyFontTextView tvDocumentTittle;
    /**
     * expireDate is the formatted date sent as "expiry_date". documentImage holds either a Base64
     * image or, after an existing vehicle is loaded, its stored image URL. Empty means nothing was
     * chosen, and validation then fails.
     */
    private String expireDate = "", documentImage = "";
    /**
     * Empty means there is no existing vehicle. When it is set, onCreate fills the form from
     * vehicleModel.
     */
    private String vehicleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_detail);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_manage_vehicles));
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        edtVehicleName = findViewById(R.id.edtVehicleName);
        edtVehicleModel = findViewById(R.id.edtVehicleModel);
        edtVehiclePlateNo = findViewById(R.id.edtVehiclePlateNo);
        ivDocumentImage = findViewById(R.id.ivDocumentImage);
        tvDocumentTittle = findViewById(R.id.tvDocumentTittle);
        tvDocumentTittle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tvDocumentTittle) {
                    openPhotoChooser();
                }
            }
        });
        etExpireDate = findViewById(R.id.etExpireDate);
        etExpireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog();
            }
        });
        imageHelper = new ImageHelper(this);
        if (getIntent() != null) {
            // A missing "is_add_vehicle" reads as false, which is update mode. A missing
            // "vehicle_id" reads as null, which TextUtils.isEmpty treats as empty, so the form is
            // left blank.
            isAddVehicle = getIntent().getExtras().getBoolean("is_add_vehicle");
            vehicleId = getIntent().getExtras().getString("vehicle_id");
            vehicleModel = (VehicleModel) getIntent().getExtras().getSerializable("vehicle_data");
            uploadImageFilePath = "";
        }
        AppLog.Log("isAddVehicle", "isAddVehicle:" + isAddVehicle);
        // In add mode the model and plate fields start enabled. In edit mode they start disabled,
        // and the first tap on the check icon only enables them.
        updateEditIcon(isAddVehicle);
        if (!TextUtils.isEmpty(vehicleId)) {
            setProviderVehicleDetail(vehicleModel);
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
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    /**
     * Shows the no-internet dialog while offline and closes it when the connection returns.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }

    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The normal back handling finishes the screen first, and then the reverse slide animation
        // is applied.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * The plate field's enabled state works as the mode flag. When it is disabled the form is
     * read-only, so a tap only unlocks editing. When it is enabled a tap submits after validation,
     * and isAddVehicle chooses between add and update.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivToolbarIcon) {
            if (edtVehiclePlateNo.isEnabled()) {
                if (validateInputs()) {
                    if (isAddVehicle) {
                        addVehicle();
                    } else {
                        updateVehicleDetail();
                    }
                }
            } else {
                updateEditIcon(true);
            }
        }
    }

    /**
     * HttpRequester replies arrive here keyed by service code; any other code is ignored.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case Const.ServiceCode.PROVIDER_ADD_VEHICLE:
                AppLog.Log("PROVIDER_ADD_VEHICLE", response);
                parseVehicleDetailResponse(response);
                break;
            case Const.ServiceCode.PROVIDER_UPDATE_VEHICLE_DETAIL:
                AppLog.Log("PROVIDER_UPDATE_VEHICLE_DETAIL", response);
                getUpdateVehicleDetailResponse(response);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: model, plate (non-empty and at most 15
     * characters after trimming), expiry date, then document image. For example, "AB 1234" (7
     * characters) passes, while a 16-character plate gets the same message as an empty one.
     * Text-field failures focus the field and toast through errorMessage. The date and image
     * checks have no field to focus, so they toast and return directly.
     */
    protected boolean validateInputs() {
        String errorMessage = null;
        View focusView = null;
        if (TextUtils.isEmpty(edtVehicleModel.getText().toString().trim())) {
            errorMessage = getString(R.string.text_message_provide_vehicle_model);
            focusView = edtVehicleModel;
            focusView.requestFocus();
        } else if (TextUtils.isEmpty(edtVehiclePlateNo.getText().toString().trim())) {
            errorMessage = getString(R.string.text_message_provide_vehicle_plate_no);
            focusView = edtVehiclePlateNo;
            focusView.requestFocus();
        } else if (edtVehiclePlateNo.getText().toString().trim().length() > 15) {
            errorMessage = getString(R.string.text_message_provide_vehicle_plate_no);
            focusView = edtVehiclePlateNo;
            focusView.requestFocus();
        } else if (TextUtils.isEmpty(expireDate)) {
            Utils.showToast(getResources().getString(R.string.msg_plz_enter_document_expire_date), AddVehicleDetailActivity.this);
            return false;
        } else if (TextUtils.isEmpty(documentImage)) {
            Utils.showToast(getResources().getString(R.string.msg_plz_select_document_image), AddVehicleDetailActivity.this);
            return false;
        }

        if (errorMessage != null) {
            Utils.showToast(errorMessage, this);
            return false;
        }
        return true;
    }

    /**
     * The icon is always the check drawable; only the editable state changes with the argument.
     */
    private void updateEditIcon(boolean isEditable) {
        setEditable(isEditable);
        setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.check, null), this);

    }

    /**
     * Sends the trimmed model and plate, the expiry date and the Base64 image, together with the
     * stored provider id and session token. The progress dialog stays up until
     * parseVehicleDetailResponse hides it.
     */
    private void addVehicle() {

        JSONObject params = new JSONObject();
        try {
            params.accumulate("provider_id", preferenceHelper.getProviderId());
            params.accumulate("token", preferenceHelper.getSessionToken());
            params.accumulate("plate_no", edtVehiclePlateNo.getText().toString().trim());
            params.accumulate("model", edtVehicleModel.getText().toString().trim());
            params.accumulate("expiry_date", expireDate);
            params.accumulate("pictureData", documentImage);
            Utils.showCustomProgressDialog(this, "", false, null);
            new HttpRequester(this, "https://api.example/provider_add_vehicle", params, Const.ServiceCode.PROVIDER_ADD_VEHICLE, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("PROVIDER_ADD_VEHICLE", e);
        }
    }

    /**
     * Asks for one vehicle's details by vehicleId with the same credentials, tagged with
     * GET_PROVIDER_VEHICLE_DETAIL.
     */
    private void getProviderVehicleDetail() {
        JSONObject params = new JSONObject();
        try {
            params.accumulate("provider_id", preferenceHelper.getProviderId());
            params.accumulate("token", preferenceHelper.getSessionToken());
            params.accumulate("vehicle_id", vehicleId);
            Utils.showCustomProgressDialog(this, "", false, null);
            new HttpRequester(this, "https://api.example/get_provider_vehicle_detail", params, Const.ServiceCode.GET_PROVIDER_VEHICLE_DETAIL, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("GET_PROVIDER_VEHICLE_DETAIL", e);
        }
    }

    /**
     * Only model and plate are toggled; the date field and the document title stay tappable in
     * both states.
     */
    private void setEditable(boolean isEnabled) {
        edtVehiclePlateNo.setEnabled(isEnabled);
        edtVehicleModel.setEnabled(isEnabled);
    }

    /**
     * Clears documentImage before parsing, so another submit from this screen needs a new image.
     * When "success" is true it toasts and leaves the screen. When it is false it only hides the
     * progress dialog. Malformed JSON or a missing key is logged, and the dialog is hidden in that
     * case too.
     */
    private void parseVehicleDetailResponse(String response) {
        documentImage = "";
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getBoolean("success")) {
                // The value is not used, but a success reply without "vehicle_detail" throws here,
                // so it goes to the catch without the toast or the return.
                jsonObject.getJSONObject("vehicle_detail");
                Utils.showToast(getString(R.string.message_detail_vehicle_successfully_added), this);
                onBackPressed();
                updateEditIcon(false);

            }
            Utils.hideCustomProgressDialog();
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("GET_VEHICLE_DETAIL", e);
        }
    }

    /**
     * Fills the form from a stored vehicle. documentImage takes the image URL rather than Base64,
     * which updateVehicleDetail recognises so that the stored image is not sent again.
     */
    private void setProviderVehicleDetail(VehicleModel vehicleData) {
        edtVehicleModel.setText(vehicleData.getVehicleModel());
        edtVehiclePlateNo.setText(vehicleData.getVehiclePlateNo());
        documentImage = vehicleData.getInsuranceImageUrl();
        vehicleId = vehicleData.getVehicleId();
        // Shows a 200x200 preview; when the URL is null, Glide's fallback shows the uploading
        // drawable.
        GlideApp.with(this)
                .load(vehicleData.getInsuranceImageUrl())
                .apply(new RequestOptions().fallback(R.drawable.uploading).override(200, 200))
                .into(ivDocumentImage);
        AppLog.Log("DocumentActivity", documentImage);
        // The same insurance date is both submitted as the expiry date and shown in the field.
        expireDate = vehicleData.getInsuranceImageDate();
        etExpireDate.setText(vehicleData.getInsuranceImageDate());
    }

    /**
     * Builds the same fields as addVehicle plus vehicle_id. The image is sent as Base64 only when
     * a new one was picked.
     */
    private void updateVehicleDetail() {
        JSONObject params = new JSONObject();
        try {
            params.accumulate("provider_id", preferenceHelper.getProviderId());
            params.accumulate("token", preferenceHelper.getSessionToken());
            params.accumulate("plate_no", edtVehiclePlateNo.getText().toString().trim());
            params.accumulate("model", edtVehicleModel.getText().toString().trim());
            params.accumulate("expiry_date", expireDate);
            // an image already stored on the server is not sent again
            if (documentImage.contains("https://api.example/")) {
                params.accumulate("pictureData", "");
            } else {
                params.accumulate("pictureData", documentImage);
            }
            // Comes from the intent or from the loaded model and names the vehicle the server
            // should change.
            params.accumulate("vehicle_id", vehicleId);
            Utils.showCustomProgressDialog(this, "", false, null);
            new HttpRequester(this, "https://api.example/provider_update_vehicle_detail", params, Const.ServiceCode.PROVIDER_UPDATE_VEHICLE_DETAIL, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("PROVIDER_ADD_VEHICLE", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the permission request was interrupted, so nothing is done.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE:
                    goWithCameraAndStoragePermission(grantResults);
                    break;
            }
        }
    }

    /**
     * Requests camera and storage permission only when neither is granted; otherwise it shows the
     * photo dialog. The camera option checks camera permission again, because only storage may
     * have been granted.
     */
    protected void openPhotoChooser() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);

        } else {
            customPhotoDialog = new CustomPhotoDialog(this) {
                @Override
                public void clickedOnCamera() {
                    customPhotoDialog.dismiss();
                    if (ContextCompat.checkSelfPermission(AddVehicleDetailActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePhotoFromCamera();
                    } else {
                        ActivityCompat.requestPermissions(AddVehicleDetailActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
                    }
                }

                @Override
                public void clickedOnGallery() {
                    customPhotoDialog.dismiss();
                    choosePhotoFromGallery();
                }
            };
            customPhotoDialog.show();
        }
    }

    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Utils.isNougat()) {
            picUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    imageHelper.createImageFile());
        } else {
            picUri = Uri.fromFile(imageHelper.createImageFile());
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        // The result arrives in onActivityResult under TAKE_PHOTO, with the photo already written
        // to picUri.
        startActivityForResult(intent, Const.ServiceCode.TAKE_PHOTO);
    }

    private void choosePhotoFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's Uri comes back as the result data under CHOOSE_PHOTO.
        startActivityForResult(pickPhoto, Const.ServiceCode.CHOOSE_PHOTO);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target so that onCaptureImageResult can read the photo after the
        // activity is recreated.
        picUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("picUri", picUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission code arrives here when the user returns from the app settings screen
        // opened by openPermissionNotifyDialog, and reopening the chooser checks the permissions
        // again. The gallery case passes data on as it is, and a null result is ignored there.
        switch (requestCode) {
            case Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE:
                openPhotoChooser();
                break;
            case Const.ServiceCode.TAKE_PHOTO:
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    onCaptureImageResult();
                }
                break;
            case Const.ServiceCode.CHOOSE_PHOTO:
                onSelectFromGalleryResult(data);
                break;


        }
    }

    /**
     * On Nougat and later picUri is already a content Uri that the resolver can read. Older
     * versions first turn the file path into a photos Uri.
     */
    private void onCaptureImageResult() {
        if (Utils.isNougat()) {
            setDocumentImage(picUri);
        } else {
            uploadImageFilePath = picUri.getPath();
            picUri = imageHelper.getPhotosUri(uploadImageFilePath);
            setDocumentImage(picUri);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            // The picked Uri is turned into a path and back into a photos Uri before decoding.
            picUri = data.getData();
            uploadImageFilePath = imageHelper.getRealPathFromURI(picUri);
            picUri = imageHelper.getPhotosUri(uploadImageFilePath);
            setDocumentImage(picUri);
        }
    }

    /**
     * Decodes the full bitmap through the content resolver, shows a 200x200 Glide preview, then
     * stores the Base64 of the full bitmap in documentImage. If decoding throws, documentImage
     * keeps its previous value. If the Base64 conversion throws, it stays null, which validation
     * treats as empty.
     */
    private void setDocumentImage(Uri pictureUri) {

        try {
            AppLog.Log("DocumentActivity", ":" + pictureUri);
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pictureUri);
            documentImage = null;
            GlideApp.with(this)
                    .load(pictureUri)
                    .apply(new RequestOptions().fallback(R.drawable.uploading).override(200, 200))
                    .into(ivDocumentImage);
            documentImage = Utils.convertImageToBase64(bitmap);
            AppLog.Log("DocumentActivity", documentImage);
        } catch (Exception e) {

            AppLog.handleException("DocumentActivity", e);
        }

    }

    /**
     * Explains why the permissions are needed. "Retry" asks for both permissions again, and the
     * other button only closes the dialog.
     */
    private void openCameraPermissionDialog() {
        if (customDialogEnable != null && customDialogEnable.isShowing()) {
            return;
        }
        customDialogEnable = new CustomDialogEnable(this, getResources().getString(R.string.msg_reason_for_camera_permission), getString(R.string.text_i_am_sure), getString(R.string.text_re_try)) {
            @Override
            public void doWithEnable() {
                ActivityCompat.requestPermissions(AddVehicleDetailActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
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
     * grantResults follows the request order: index 0 is camera and index 1 is storage. Storage
     * alone is enough to reopen the chooser. For a denied permission that may still show a
     * rationale, the explain-and-retry dialog is shown. Otherwise the system will not ask again,
     * so the settings dialog is offered instead.
     */
    private void goWithCameraAndStoragePermission(@NonNull int[] grantResults) {

        if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openPhotoChooser();
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AddVehicleDetailActivity.this, Manifest.permission.CAMERA)) {
                openCameraPermissionDialog();
            } else {
                closedPermissionDialog();
                openPermissionNotifyDialog(Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
            }
        } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(AddVehicleDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openCameraPermissionDialog();
            } else {
                closedPermissionDialog();
                openPermissionNotifyDialog(Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Starts the picker at today. The empty listener is never relied on: the custom positive
     * button copies the picked day into the calendar, formats it with parseContent.dateFormat, and
     * writes the same text to the field and to expireDate.
     */
    private void openDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, date, mYear, mMonth, mDay);
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.text_select),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        c.set(Calendar.YEAR, datePickerDialog.getDatePicker().getYear());
                        c.set(Calendar.MONTH, datePickerDialog.getDatePicker().getMonth());
                        c.set(Calendar.DATE, datePickerDialog.getDatePicker().getDayOfMonth());
                        etExpireDate.setText(parseContent.dateFormat.format(c.getTime()));
                        expireDate = parseContent.dateFormat.format(c.getTime());
                    }
                });

        // A minimum just before the current instant blocks past days but leaves today selectable.
        final long now = System.currentTimeMillis() - 1000;
        datePickerDialog.getDatePicker().setMinDate(now);
        datePickerDialog.show();
    }

    /**
     * "Settings" opens the app settings with requestCode, so onActivityResult reopens the chooser
     * on return. The exit button closes the app's task stack through finishAffinity.
     */
    private void openPermissionNotifyDialog(final int requestCode) {

        if (customDialogEnable != null && customDialogEnable.isShowing()) {
            return;
        }
        customDialogEnable = new CustomDialogEnable(this, getResources().getString(R.string.msg_permission_notification), getResources().getString(R.string.text_exit_caps), getResources().getString(R.string.text_settings)) {
            @Override
            public void doWithEnable() {
                closedPermissionDialog();
                startActivityForResult(getAppSettingsIntent(), requestCode);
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
     * Clearing the reference lets the next dialog opener create a new dialog.
     */
    private void closedPermissionDialog() {
        if (customDialogEnable != null && customDialogEnable.isShowing()) {
            customDialogEnable.dismiss();
            customDialogEnable = null;
        }
    }

    /**
     * Handles the update reply the same way as an add reply: documentImage is cleared, success
     * toasts and leaves the screen, and the progress dialog is hidden on every path.
     */
    private void getUpdateVehicleDetailResponse(String response) {

        documentImage = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {

                Utils.showToast(getString(R.string.message_detail_vehicle_successfully_added), this);
                onBackPressed();
            }
            Utils.hideCustomProgressDialog();
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("Get update vehicle response", e);
        }
    }
}

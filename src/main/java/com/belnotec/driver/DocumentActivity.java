/*
 * Loads the driver's documents from the server into a list, and a tap opens a dialog for that
 * document. In the dialog the driver picks a photo from the camera or the gallery and, when the
 * document asks for them, an expiry date and an ID number. onActivityResult reads the photo back,
 * shows it in the dialog and keeps it as a Base64 string until uploadDocument sends it with the
 * other fields. Both server replies arrive in onTaskCompleted: the list reply refills the adapter,
 * and a successful upload stores the all-uploaded flag, closes the dialog and reloads the list.
 * Submit leaves the screen only when that flag is 1.
 */
package com.belnotec.driver;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.adapter.DocumentAdaptor;
import com.belnotec.driver.components.CustomPhotoDialog;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.interfaces.ClickListener;
import com.belnotec.driver.interfaces.RecyclerTouchListener;
import com.belnotec.driver.models.Document;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.ImageHelper;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The driver's documents: each is uploaded with its picture, and its expiry date and number where
 * asked. Opened from home while documents are missing, and from the profile.
 */
public class DocumentActivity extends BaseAppCompatActivity {

    /**
     * Final and shared with the adapter, so it is cleared and refilled in place; replacing it
     * would leave the adapter showing the old list.
     */
    private final ArrayList<Document> documents = new ArrayList<>();
    private DocumentAdaptor documentAdaptor;
    /**
     * True only when the launching intent set the extra. goWithBackArrow uses it to choose between
     * finishing and going home.
     */
    private boolean isClickInsideDrawer;
    private ImageHelper imageHelper;
    /**
     * These views belong to the dialog opened last. Each openUploadDialog replaces them, so a
     * photo result always lands in the newest dialog.
     */
    private Dialog uploadDialog;
    private ImageView ivDocumentImage;
    private MyFontEdittextView etExpireDate, etIdNumber;
    /**
     * Holds the file the camera writes to, or the gallery image that was picked; onActivityResult
     * decodes the image from it.
     */
    private Uri picUri;
    /**
     * An empty value means no new image has been chosen for the open dialog.
     */
    private String documentImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_upload_documents));
        isClickInsideDrawer = getIntent().getBooleanExtra("is_click_inside_drawer", false);
        imageHelper = new ImageHelper(this);
        RecyclerView rcvDocumentList = findViewById(R.id.rcvDocumentList);
        rcvDocumentList.setLayoutManager(new LinearLayoutManager(this));
        documentAdaptor = new DocumentAdaptor(this, documents);
        rcvDocumentList.setAdapter(documentAdaptor);
        rcvDocumentList.addOnItemTouchListener(new RecyclerTouchListener(this, rcvDocumentList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position from the touch listener indexes documents directly, so the adapter
                // has to show the list in the same order.
                openUploadDialog(documents.get(position));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        // The list request is sent on start; the reply fills the list through onTaskCompleted.
        getDocuments();
    }

    private void getDocuments() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            Utils.showCustomProgressDialog(this, getString(R.string.msg_loading), false, null);
            new HttpRequester(this, "https://backend.example/getproviderdocument", jsonObject, Const.ServiceCode.GET_PROVIDER_DOCUMENT, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("DocumentActivity", e);
        }
    }

    private void openUploadDialog(final Document document) {
        // Reset here, so an image picked for an earlier document is not sent with this one.
        documentImage = "";
        uploadDialog = new Dialog(this);
        uploadDialog.setContentView(R.layout.dialog_document_upload);
        ivDocumentImage = uploadDialog.findViewById(R.id.ivDocumentImage);
        etExpireDate = uploadDialog.findViewById(R.id.etExpireDate);
        etIdNumber = uploadDialog.findViewById(R.id.etIdNumber);
        // When the image address is null, Glide's fallback shows the uploading drawable instead.
        GlideApp.with(this).load(document.getDocumentImage()).fallback(R.drawable.uploading).into(ivDocumentImage);
        // Each field appears only when the document needs it. uploadDocument checks the same
        // flags, so a hidden field is never required.
        etExpireDate.setVisibility(document.isExpiredDate() ? View.VISIBLE : View.GONE);
        etExpireDate.setText(document.getExpireDate());
        etIdNumber.setVisibility(document.isUniqueCode() ? View.VISIBLE : View.GONE);
        etIdNumber.setText(document.getIdNumber());
        ivDocumentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoDialog();
            }
        });
        etExpireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog();
            }
        });
        uploadDialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDocument(document);
            }
        });
        uploadDialog.show();
    }

    private void uploadDocument(Document document) {
        String expireDate = etExpireDate.getText().toString();
        String idNumber = etIdNumber.getText().toString().trim();
        // Checks run in order and only the first failure is shown. An image is required only when
        // getIsUploaded is 0. An uploaded document with an expiry date can therefore be resent
        // with just a new date and an empty pictureData.
        if (document.getIsUploaded() == 0 && TextUtils.isEmpty(documentImage)) {
            Utils.showToast(getString(R.string.msg_plz_select_document_image), this);
        } else if (document.isExpiredDate() && TextUtils.isEmpty(expireDate)) {
            Utils.showToast(getString(R.string.msg_plz_enter_document_expire_date), this);
        } else if (document.isUniqueCode() && TextUtils.isEmpty(idNumber)) {
            Utils.showToast(getString(R.string.msg_plz_enter_remain_detail), this);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
                jsonObject.accumulate("token", preferenceHelper.getSessionToken());
                jsonObject.accumulate("document_id", document.getDocumentId());
                jsonObject.accumulate("pictureData", documentImage);
                // Hidden fields are still sent, holding the document's stored value or an empty
                // string.
                jsonObject.accumulate("expired_date", expireDate);
                jsonObject.accumulate("unique_code", idNumber);
                Utils.showCustomProgressDialog(this, getString(R.string.msg_loading), false, null);
                new HttpRequester(this, "https://backend.example/uploaddocument", jsonObject, Const.ServiceCode.UPLOAD_DOCUMENT, this, "POST");
            } catch (JSONException e) {
                AppLog.handleException("DocumentActivity", e);
            }
        }
    }

    private void openPhotoDialog() {
        new CustomPhotoDialog(this) {
            @Override
            public void clickedOnCamera() {
                dismiss();
                if (ContextCompat.checkSelfPermission(DocumentActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    ActivityCompat.requestPermissions(DocumentActivity.this, new String[]{Manifest.permission.CAMERA}, Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
                }
            }

            @Override
            public void clickedOnGallery() {
                dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
            }
        }.show();
    }

    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Nougat on, the camera gets a FileProvider content URI with the package name as its
        // authority; older versions get a plain file URI. The URI stays in picUri because, with
        // EXTRA_OUTPUT, the image is written there rather than returned in the result.
        picUri = Utils.isNougat() ? FileProvider.getUriForFile(this, getPackageName(), imageHelper.createImageFile())
                : Uri.fromFile(imageHelper.createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(intent, Const.ServiceCode.TAKE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission was requested. A denial
        // does nothing, so the driver has to choose the camera again.
        if (requestCode == Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhotoFromCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous image and documentImage unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == Const.ServiceCode.CHOOSE_PHOTO && data != null) {
            // A gallery pick returns the image URI in data, while a camera result reuses the
            // picUri set before launch.
            picUri = data.getData();
        }
        if (requestCode == Const.ServiceCode.CHOOSE_PHOTO || requestCode == Const.ServiceCode.TAKE_PHOTO) {
            try {
                // The full bitmap is decoded and encoded to Base64 on the main thread. Any failure
                // here, such as a null URI or an unreadable image, is only logged and leaves
                // documentImage as it was.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                ivDocumentImage.setImageBitmap(bitmap);
                documentImage = Utils.convertImageToBase64(bitmap);
            } catch (Exception e) {
                AppLog.handleException("DocumentActivity", e);
            }
        }
    }

    private void openDatePickerDialog() {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // Calendar and DatePicker both count months from zero, so the month passes through
                // unchanged; for example, 5 March arrives as month 2.
                date.set(year, month, dayOfMonth);
                etExpireDate.setText(parseContent.dateFormat.format(date.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today stays selectable while earlier dates are
        // blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // The progress dialog is hidden first, whatever the service code.
        Utils.hideCustomProgressDialog();
        switch (serviceCode) {
            case Const.ServiceCode.GET_PROVIDER_DOCUMENT:
                documents.clear();
                // The list was cleared just before, so the parser refills it and
                // notifyDataSetChanged redraws the rows.
                parseContent.parsDocument(response, documents);
                documentAdaptor.notifyDataSetChanged();
                break;
            case Const.ServiceCode.UPLOAD_DOCUMENT:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        // optInt gives 0 when the key is missing, which onClick treats like "not
                        // all uploaded", since it compares the value with 1.
                        preferenceHelper.putAllDocUpload(jsonObject.optInt("is_document_uploaded"));
                        uploadDialog.dismiss();
                        getDocuments();
                    } else {
                        // On failure the dialog stays open with its inputs, so the driver can
                        // retry.
                        Utils.showErrorToast(jsonObject.getString("error_code"), this);
                    }
                } catch (JSONException e) {
                    AppLog.handleException("DocumentActivity", e);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Submit goes on only once every mandatory document is uploaded.
        if (preferenceHelper.getAllDocUpload() == 1) {
            goWithBackArrow();
        } else {
            Utils.showToast(getString(R.string.msg_plz_select_document_image), this);
        }
    }

    @Override
    public void goWithBackArrow() {
        // When opened from the drawer, finish returns to the screen below. Otherwise
        // goToHomeActivity clears the task and starts home.
        if (isClickInsideDrawer) {
            finish();
        } else {
            goToHomeActivity();
        }
    }
}

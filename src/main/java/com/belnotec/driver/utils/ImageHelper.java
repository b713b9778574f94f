package com.belnotec.driver.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for camera pictures and saved documents. They live in the app's own external Pictures
 * directory, which needs no storage permission.
 */
public class ImageHelper {

    private Context context;

    public ImageHelper(Context context) {
        this.context = context;
    }

    /**
     * Creates the directory when it is missing.
     */
    public File getAlbumDir() {
        File albumDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (albumDir == null) {
            albumDir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        albumDir.mkdirs();
        return albumDir;
    }

    /**
     * A new empty file named after the current time, for the camera to write into. Returns null
     * when the file cannot be created.
     */
    public File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", getAlbumDir());
        } catch (IOException e) {
            AppLog.handleException("ImageHelper", e);
            return null;
        }
    }

    public Uri getPhotosUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * The file path behind a media store Uri, or the Uri's own path when the store does not know
     * it (for example a file:// Uri).
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            AppLog.handleException("ImageHelper", e);
        }
        return contentUri.getPath();
    }
}

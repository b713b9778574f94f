/*
 * Runs as an AsyncTask. A caller builds it with a Context, chains setImageCompressionListener and
 * executes it with one file path. Decoding, scaling and writing happen in doInBackground off the
 * main thread, and the resulting path reaches the listener on the main thread in onPostExecute.
 * The Context is used only for its cache directory.
 */
package com.belnotec.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales an image file down to at most MAX_SIZE pixels on its longer side and writes it as a JPEG
 * to a new file in the cache directory. The listener gets the new path, or the original path when
 * the image cannot be read or written.
 */
public class ImageCompression extends AsyncTask<String, Void, String> {

    private static final int MAX_SIZE = 1024;
    private static final int QUALITY = 80;

    private Context context;
    private ImageCompressionListener imageCompressionListener;

    public ImageCompression(Context context) {
        this.context = context;
    }

    public ImageCompression setImageCompressionListener(ImageCompressionListener imageCompressionListener) {
        this.imageCompressionListener = imageCompressionListener;
        return this;
    }

    @Override
    protected String doInBackground(String... paths) {
        // Only the first path is used; any further arguments are ignored.
        String path = paths[0];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels. For an unreadable
        // file the sizes are not positive, the loop below never runs, and the full decode then
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // This doubles the power-of-two sample size while half the longer side still reaches
        // MAX_SIZE. For example, 4000x3000 gives 2000 >= 1024, so the size becomes 2, then 1000 <
        // 1024 stops it, and the decode is about 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (inSampleSize * 2) >= MAX_SIZE) {
            inSampleSize *= 2;
        }
        // Fresh Options so inJustDecodeBounds is off and real pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Falling back to the original path lets the caller still upload something.
        if (bitmap == null) {
            return path;
        }
        // Capped at 1 so small images are never enlarged; 2000x1500 gives 0.512, which is
        // 1024x768.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // The timestamp makes each run write a new file; nothing here deletes old ones.
        File compressed = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, outputStream);
            return compressed.getAbsolutePath();
        } catch (IOException e) {
            AppLog.handleException("ImageCompression", e);
            return path;
        }
    }

    @Override
    protected void onPostExecute(String compressImagePath) {
        // The listener is optional; without one the result is dropped.
        if (imageCompressionListener != null) {
            imageCompressionListener.onImageCompression(compressImagePath);
        }
    }

    public interface ImageCompressionListener {
        void onImageCompression(String compressImagePath);
    }
}

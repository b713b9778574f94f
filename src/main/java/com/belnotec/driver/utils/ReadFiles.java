/*
 * Opening or reading errors propagate as IOException to the caller, and try-with-resources closes
 * the stream on both paths.
 */
package com.belnotec.driver.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bundled raw resources as text.
 */
public class ReadFiles {

    /**
     * Returns the whole raw resource decoded as UTF-8.
     */
    public static String readRawFileAsString(Context context, int rawResId) throws IOException {
        try (InputStream inputStream = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Decoding waits until all bytes are collected, so a multi-byte character split across
            // two 4096-byte reads stays intact.
            return outputStream.toString("UTF-8");
        }
    }
}

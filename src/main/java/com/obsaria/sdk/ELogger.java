/*
 * Gates logcat output behind one static switch that each logging method reads; until
 * setLoggable(true) is called, d, w and both e overloads return without writing anything.
 */
package com.obsaria.sdk;

import android.util.Log;

/**
 * SDK logger: writes to logcat only after setLoggable(true).
 */
public class ELogger {
    /**
     * Static, so one setLoggable call affects every caller in the process; starts false.
     */
    private static boolean loggable = false;

    public static void setLoggable(boolean loggable) {
        ELogger.loggable = loggable;
    }

    public static void d(String tag, String message) {
        if (loggable) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (loggable) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (loggable) {
            Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (loggable) {
            Log.e(tag, message, throwable);
        }
    }
}

package com.belnotec.driver.utils;

/**
 * Logging used by the whole app. Messages go to logcat only while isDebug is true; a null
 * message is logged as the text "null".
 */
public class AppLog {

    public static final boolean isDebug = true;

    public static void Log(String tag, String message) {
        if (isDebug) {
            android.util.Log.i(tag, String.valueOf(message));
        }
    }

    /**
     * Logs the exception with its stack trace instead of rethrowing it.
     */
    public static void handleException(String tag, Exception e) {
        if (isDebug && e != null) {
            android.util.Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }
}

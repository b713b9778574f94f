/*
 * Stores the Application instance in a static field when the process starts, so the static methods
 * can record through PreferenceHelper whether the home screen is showing.
 */
package com.belnotec.driver;

import android.app.Application;

import com.belnotec.driver.utils.PreferenceHelper;

/**
 * Keeps whether the home screen is in front, for the new-trip receiver.
 */
public class ProviderApplication extends Application {
    private static ProviderApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * Relies on onCreate having run first; until then the static field is null.
     */
    public static void mainActivityPaused() {
        PreferenceHelper.getInstance(application).putIsMainScreenVisible(false);
    }

    public static void mainActivityResumed() {
        PreferenceHelper.getInstance(application).putIsMainScreenVisible(true);
    }
}

/*
 * Keeps one lazily created instance whose public passwordTimer counts down 120000 ms in 1000 ms
 * ticks. Callers start the timer themselves. Its tick and finish callbacks update the running flag
 * and the remaining time that the getters read, so every screen sees the same countdown.
 */
package com.belnotec.driver.utils;

import android.os.CountDownTimer;

/**
 * Throttles forgot-password resends: two minutes after a request, shared by every screen.
 */
public class TimerSingleton {
    private static TimerSingleton timerSingleton;
    private boolean isPasswordTimerRunning;
    private long passwordMillisLeft;
    public CountDownTimer passwordTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The flag turns true on a tick, not at start(), and false again only in onFinish.
            isPasswordTimerRunning = true;
            passwordMillisLeft = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            isPasswordTimerRunning = false;
        }
    };

    public static TimerSingleton getInstance() {
        if (timerSingleton == null) {
            timerSingleton = new TimerSingleton();
        }
        return timerSingleton;
    }

    public boolean isPasswordTimerRunning() {
        return isPasswordTimerRunning;
    }

    /**
     * This shows the value from the last tick, so 95400 ms left becomes 95 s and reads "1:35";
     * %02d pads the seconds to two digits.
     */
    public String getTimePassword() {
        long seconds = passwordMillisLeft / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}

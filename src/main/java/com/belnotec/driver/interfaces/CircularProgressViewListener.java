/*
 * Callbacks a circular progress view fires as progress changes, ends, switches mode or resets.
 */
package com.belnotec.driver.interfaces;

/**
 * Progress events of CustomCircularProgressView.
 */
public interface CircularProgressViewListener {

    void onProgressUpdate(float currentProgress);

    void onProgressUpdateEnd(float currentProgress);

    void onModeChanged(boolean isIndeterminate);

    void onAnimationReset();
}

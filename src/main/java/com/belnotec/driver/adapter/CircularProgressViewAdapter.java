package com.belnotec.driver.adapter;

import com.belnotec.driver.interfaces.CircularProgressViewListener;

/**
 * Implements every CircularProgressViewListener callback as an empty method, so a subclass can
 * override just the callbacks it needs and ignore the rest.
 */
public class CircularProgressViewAdapter  implements CircularProgressViewListener {
    /**
     * This method is used to notify any listeners when progress of current value is updated
     *
     * @param progressValue This is the progress value to be set to the view
     */
    @Override
    public void onProgressUpdate(float progressValue) {

    }

    /**
     * This method is used to notify listeners when progress of current value is updated and is at the end
     *
     * @param progressValue This is the progress value to be set to the view
     */
    @Override
    public void onProgressUpdateEnd(float progressValue) {

    }

    /**
     * This method is used to notify listeners when indeterminate mode has changed
     *
     * @param isInIndeterminateMode This is flag to check indeterminate mode, if it is true we set view to perform
     *                              indeterminate mode
     */
    @Override
    public void onModeChanged(boolean isInIndeterminateMode) {

    }

    /**
     * This method is used to notify listeners when progress view is being reset
     */
    @Override
    public void onAnimationReset() {

    }
}

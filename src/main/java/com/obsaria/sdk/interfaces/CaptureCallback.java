/*
 * Two outcomes for a capture request: a CaptureResponse or an Exception.
 */
package com.obsaria.sdk.interfaces;

import com.obsaria.sdk.response.CaptureResponse;

public interface CaptureCallback {
    void onResponse(CaptureResponse response);

    void onError(Exception e);
}

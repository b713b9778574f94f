/*
 * Two outcomes for a request: a raw string response or an Exception.
 */
package com.obsaria.sdk.interfaces;

public interface MasterpassCallback {
    void onResponse(String response);

    void onError(Exception e);
}

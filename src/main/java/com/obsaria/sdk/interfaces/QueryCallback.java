/*
 * Two outcomes for a query request: a QueryResponse or an Exception.
 */
package com.obsaria.sdk.interfaces;

import com.obsaria.sdk.response.QueryResponse;

public interface QueryCallback {
    void onResponse(QueryResponse response);

    void onError(Exception e);
}

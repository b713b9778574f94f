package com.belnotec.driver.interfaces;

/**
 * Receives the body of an HttpRequester reply together with the service code of its request.
 */
public interface AsyncTaskCompleteListener {

    void onTaskCompleted(String response, int serviceCode);
}

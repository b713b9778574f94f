package com.belnotec.driver.utils;

/**
 * Unchecked, so HttpRequester's catch (RuntimeException) handles it like any other runtime failure.
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}

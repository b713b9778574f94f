package com.obsaria.sdk.response;

/**
 * Inherits from transaction response
 * Represents capture response after performing transaction capture
 */
public class CaptureResponse extends TransactionResponse {
}

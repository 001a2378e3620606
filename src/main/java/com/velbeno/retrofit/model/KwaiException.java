package com.velbeno.retrofit.model;

/**
 * A reply whose result code means failure; the message is the server's error message.
 */
public class KwaiException extends Exception {
    public final int mCode;

    public KwaiException(ApiResponse<?> response) {
        super(response.errorMessage);
        this.mCode = response.result;
    }

    public int getErrorCode() {
        return mCode;
    }
}

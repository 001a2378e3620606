package com.kuaishou.athena.push.api;

/**
 * A push API reply whose result is not 1: the code and the server's message.
 */
public class PushException extends Exception {
    public final int mCode;

    public PushException(int code, String message) {
        super(message);
        mCode = code;
    }
}

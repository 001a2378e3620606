package com.kwai.chat.kwailink.base;

/** A failed link request: the error code and message of its response. */
public final class KwaiLinkException extends Exception {
    public final int code;

    public KwaiLinkException(int code, String message) {
        super(message);
        this.code = code;
    }
}

package com.kuaishou.athena.account.login.api;

/**
 * A refused account request: the passport's result code (0 for a check made in the app) and the
 * message to show.
 */
public class AccountException extends Exception {
    public final long result;

    public AccountException(String message) {
        this(0, message);
    }

    public AccountException(long result, String message) {
        super(message);
        this.result = result;
    }
}

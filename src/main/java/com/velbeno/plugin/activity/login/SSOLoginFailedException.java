package com.velbeno.plugin.activity.login;

/**
 * Put under the "exception" extra when a third-party sign-in fails; the message is the SDK's.
 */
public class SSOLoginFailedException extends Exception {
    public SSOLoginFailedException(String message) {
        super(message);
    }
}

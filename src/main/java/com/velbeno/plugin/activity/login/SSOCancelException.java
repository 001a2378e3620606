package com.velbeno.plugin.activity.login;

/**
 * Put under the "exception" extra when the user backs out of a third-party sign-in.
 */
public class SSOCancelException extends Exception {
}

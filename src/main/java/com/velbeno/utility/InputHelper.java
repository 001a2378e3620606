package com.velbeno.utility;

/**
 * Held by the phone input pages: tells a second request within 500 ms of the last one let
 * through, so a double tap sends once.
 */
public class InputHelper {
    private final ThrottleChecker checker = new ThrottleChecker(500);

    public boolean isBusy() {
        return checker.isThrottled();
    }
}

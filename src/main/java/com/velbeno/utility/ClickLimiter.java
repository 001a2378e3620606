package com.velbeno.utility;

/**
 * Tells a second click within 500 ms of the last accepted one, so a double tap acts once.
 */
public class ClickLimiter {
    private final ThrottleChecker checker = new ThrottleChecker(500);

    public boolean isFastClick() {
        return checker.isThrottled();
    }
}

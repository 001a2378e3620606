package com.kuaishou.athena.base;

/**
 * A fragment that may consume the back press before its activity handles it.
 */
public interface BackPressHandler {
    /**
     * Returns true when the press was consumed.
     */
    boolean handleBackPressed();
}

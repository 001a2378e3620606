package com.kuaishou.athena.widget.swipe;

/**
 * Lets a screen refuse a swipe before it starts.
 */
public interface SwipeVetoChecker {
  boolean isVetoed();
}

package com.kuaishou.athena.widget.swipe;

/**
 * The direction a swipe closes the screen in.
 */
public enum SwipeType {
  RIGHT
}

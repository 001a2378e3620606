package com.velbeno.utility.animation;

import android.view.animation.OvershootInterpolator;

/**
 * Runs past the end value and settles back, so a shrinking view pops.
 */
public class PopInterpolator extends OvershootInterpolator {
}

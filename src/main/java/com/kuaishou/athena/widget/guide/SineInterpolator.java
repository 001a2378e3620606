/*
 * Shared interpolator mapping f to sin(2πf). It gives 0 at f = 0, 1 at 0.25, −1 at 0.75 and 0
 * again at 1, so the motion swings both ways and ends at its start.
 */
package com.kuaishou.athena.widget.guide;

import android.view.animation.Interpolator;

public final class SineInterpolator implements Interpolator {
    public static final Interpolator SINE = new SineInterpolator();

    private SineInterpolator() {
    }

    @Override
    public final float getInterpolation(float f) {
        return (float) Math.sin(((double) f) * 3.141592653589793d * 2.0d);
    }
}

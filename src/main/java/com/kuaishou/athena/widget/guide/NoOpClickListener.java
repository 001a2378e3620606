/*
 * Click listener that ignores every click; the private constructor makes NO_OP the only instance.
 */
package com.kuaishou.athena.widget.guide;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final View.OnClickListener NO_OP = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}

/*
 * Marker FrameLayout that Tips and TipsView recognise as the wrapper around a target view.
 */
package com.kuaishou.athena.widget.tips;

import android.content.Context;
import android.widget.FrameLayout;

public final class TipsContainer extends FrameLayout {
    public TipsContainer(Context context) {
        super(context);
    }
}

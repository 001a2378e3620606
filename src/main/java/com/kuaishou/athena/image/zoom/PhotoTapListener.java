package com.kuaishou.athena.image.zoom;

import android.view.View;

/**
 * A single tap on a zoomable photo (PhotoAttacher.tapListener).
 */
public interface PhotoTapListener {
    void onPhotoTap(View view);
}

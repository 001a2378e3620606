package com.kuaishou.athena.image.zoom;

import android.view.View;

/**
 * Told of a single tap on a zoomable photo: onPhotoTap for the attacher's tapListener,
 * onViewTap for its onViewTapListener.
 */
public interface PhotoTapListener {
    default void onPhotoTap(View view) {
    }

    default void onViewTap(View view) {
    }
}

package com.kuaishou.athena.image.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tap handling of a zoomable photo: a confirmed single tap goes to the attacher's tap listeners; a
 * double tap toggles between the minimum and the medium scale.
 */
public class BaseDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    protected PhotoAttacher attacher;

    public BaseDoubleTapListener(PhotoAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (attacher == null) {
            return false;
        }
        View view = attacher.getView();
        if (attacher.tapListener != null) {
            attacher.tapListener.onPhotoTap(view);
        }
        if (attacher.onViewTapListener != null) {
            attacher.onViewTapListener.onViewTap(view);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (attacher == null) {
            return false;
        }
        attacher.setScale(attacher.getScale() < attacher.mediumScale ? attacher.mediumScale : attacher.minScale,
            e.getX(), e.getY(), true);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}

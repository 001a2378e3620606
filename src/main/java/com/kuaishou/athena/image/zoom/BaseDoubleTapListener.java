package com.kuaishou.athena.image.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps on a zoomable photo: a single tap goes to the attacher's tapListener, a double tap zooms
 * in to the medium scale or back out to the minimum.
 */
public class BaseDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    protected PhotoAttacher attacher;

    public BaseDoubleTapListener(PhotoAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (attacher != null && attacher.tapListener != null) {
            attacher.tapListener.onPhotoTap(attacher.view);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (attacher == null) {
            return false;
        }
        float scale = attacher.getScale() > attacher.minScale ? attacher.minScale : attacher.mediumScale;
        attacher.setScale(scale, e.getX(), e.getY(), true);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}

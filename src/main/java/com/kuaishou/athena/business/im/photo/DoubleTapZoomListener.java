/*
 * Double-tap zoom on a photo: below medium scale it animates to medium, otherwise to maximum, both
 * anchored on the tap point.
 */
package com.kuaishou.athena.business.im.photo;

import android.view.MotionEvent;

import com.kuaishou.athena.image.zoom.BaseDoubleTapListener;
import com.kuaishou.athena.image.zoom.PhotoAttacher;

public final class DoubleTapZoomListener extends BaseDoubleTapListener {
  public DoubleTapZoomListener(PhotoAttacher attacher) {
    super(attacher);
  }

  @Override
  public boolean onDoubleTap(MotionEvent ev) {
    // Returning false leaves the double tap unhandled when no attacher is set.
    if (attacher == null) {
      return false;
    }

    float scale = attacher.getScale();
    float x = ev.getX();
    float y = ev.getY();
    if (scale < attacher.mediumScale) {
      attacher.setScale(attacher.mediumScale, x, y, true);
    } else {
      // At or above medium it goes to maximum, so this handler has no zoom-out step.
      attacher.setScale(attacher.maxScale, x, y, true);
    }
    return true;
  }
}

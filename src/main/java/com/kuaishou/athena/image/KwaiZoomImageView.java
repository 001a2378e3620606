package com.kuaishou.athena.image;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.kuaishou.athena.image.zoom.BaseDoubleTapListener;
import com.kuaishou.athena.image.zoom.PhotoAttacher;

/**
 * An image view that zooms on double tap and reports taps and long presses to its attacher.
 */
public class KwaiZoomImageView extends KwaiImageView {
    private final PhotoAttacher attacher = new PhotoAttacher(this);
    private final GestureDetector detector;

    public KwaiZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (attacher.onLongClickListener != null) {
                    attacher.onLongClickListener.onLongClick(KwaiZoomImageView.this);
                }
            }
        });
        detector.setOnDoubleTapListener(new BaseDoubleTapListener(attacher));
    }

    public PhotoAttacher getAttacher() {
        return attacher;
    }

    /** The double-tap handling; its single taps should still reach the attacher's listeners. */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        detector.setOnDoubleTapListener(listener);
    }

    /** With true, the photo goes back to its smallest scale. */
    public void setAutoSetMinScale(boolean autoSetMinScale) {
        if (autoSetMinScale) {
            attacher.setScale(attacher.minScale, getWidth() / 2f, getHeight() / 2f, false);
        }
    }

    /** Where the image is drawn in the view at the current scale, or null before it is loaded. */
    public RectF getDisplayRect() {
        RectF rect = new RectF();
        getHierarchy().getActualImageBounds(rect);
        if (rect.isEmpty()) {
            return null;
        }
        float scale = attacher.getScale();
        float px = getPivotX();
        float py = getPivotY();
        rect.set(px + (rect.left - px) * scale, py + (rect.top - py) * scale,
                px + (rect.right - px) * scale, py + (rect.bottom - py) * scale);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

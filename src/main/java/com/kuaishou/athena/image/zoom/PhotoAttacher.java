package com.kuaishou.athena.image.zoom;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * Pinch, drag and double-tap zoom of the image in a drawee view. The view passes its touches in
 * through onTouch (the attacher installs itself as its touch listener) and draws the image
 * through getDrawMatrix(). Scales run from minScale (the image fitted) to maxScale.
 */
public class PhotoAttacher implements View.OnTouchListener {
    public float minScale = 1.0f;
    public float mediumScale = 1.75f;
    public float maxScale = 3.0f;
    public PhotoTapListener tapListener;
    public View.OnLongClickListener onLongClickListener;

    final DraweeView<GenericDraweeHierarchy> view;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoAttacher(DraweeView<GenericDraweeHierarchy> view) {
        this.view = view;
        view.setOnTouchListener(this);
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                matrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(PhotoAttacher.this.view);
                }
            }
        });
        gestureDetector.setOnDoubleTapListener(new BaseDoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = Math.max(minScale / scale, Math.min(maxScale / scale, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        view.getHierarchy().setActualImageScaleType(scaleType);
    }

    /** Back to the fitted image, for a newly loaded one. */
    public void reset() {
        matrix.reset();
        view.invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed-in image keeps the drag for itself instead of letting a pager page.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > minScale);
        }
        return true;
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Zooms to scale about (focalX, focalY); animate spreads it over 200 ms. */
    public void setScale(float scale, final float focalX, final float focalY, boolean animate) {
        if (scale < minScale || scale > maxScale) {
            return;
        }
        if (!animate) {
            float factor = scale / getScale();
            matrix.postScale(factor, factor, focalX, focalY);
            applyMatrix();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float factor = (Float) animation.getAnimatedValue() / getScale();
            matrix.postScale(factor, factor, focalX, focalY);
            applyMatrix();
        });
        animator.start();
    }

    public Matrix getDrawMatrix() {
        return matrix;
    }

    /** Where the image is drawn in the view, zoom included. */
    public RectF getDisplayRect() {
        RectF rect = new RectF();
        view.getHierarchy().getActualImageBounds(rect);
        matrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image over the view: centred while smaller than it, edges at the view's edges. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        float width = view.getWidth();
        float height = view.getHeight();
        float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < width ? width - rect.right : 0;
        float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < height ? height - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        view.invalidate();
    }
}

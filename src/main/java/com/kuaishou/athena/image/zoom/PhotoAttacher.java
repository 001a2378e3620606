package com.kuaishou.athena.image.zoom;

import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * The zoom state of a photo view: its scale between minScale and maxScale, taken about a point,
 * and the listeners for taps and long presses on it.
 */
public class PhotoAttacher {
    public float minScale = 1.0f;
    public float mediumScale = 1.75f;
    public float maxScale = 3.0f;
    public PhotoTapListener tapListener;
    public PhotoTapListener onViewTapListener;
    public View.OnLongClickListener onLongClickListener;
    private final GenericDraweeView view;
    private float scale = 1.0f;

    public PhotoAttacher(GenericDraweeView view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        this.scale = Math.max(minScale, Math.min(maxScale, scale));
        view.setPivotX(focalX);
        view.setPivotY(focalY);
        if (animate) {
            view.animate().scaleX(this.scale).scaleY(this.scale).start();
        } else {
            view.setScaleX(this.scale);
            view.setScaleY(this.scale);
        }
    }

    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        view.getHierarchy().setActualImageScaleType(scaleType);
    }
}

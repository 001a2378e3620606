/*
 * Wraps its children in a RelativeLayout that can paint a multi-colour gradient with configurable
 * rounded corners behind them. The four corner radii come from layout attributes and the gradient
 * is built once at construction; setEnable turns drawing on and adds a 1.5dp padding so a thin
 * band of the gradient shows around the children, and onDraw paints it only while enabled.
 */
package com.kuaishou.athena.business.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kuaishou.athena.R;
import com.velbeno.utility.DisplayUtil;

public class TopicLayoutWrapper extends RelativeLayout {
    /**
     * Built once in initAttributes and redrawn at the view's current size on every draw.
     */
    private GradientDrawable gradientDrawable;
    private boolean enabled = false;
    private float topLeftRadius = 0.0F;
    private float bottomLeftRadius = 0.0F;
    private float topRightRadius = 0.0F;
    private float bottomRightRadius = 0.0F;

    public TopicLayoutWrapper(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TopicLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TopicLayoutWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The state, drawing, padding and layout change only when the value actually changes.
     */
    public void setEnable(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            // A view group skips onDraw unless told otherwise, and this one has no background.
            this.setWillNotDraw(!this.enabled);
            if (this.enabled) {
                // 1.5dp is converted to pixels for the current screen density.
                int p = DisplayUtil.dip2px(getContext(), 1.5F);
                this.setPadding(p, p, p, p);
            } else {
                this.setPadding(0, 0, 0, 0);
            }
            this.requestLayout();
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = null;

            // The TypedArray is recycled in finally so it is released even if reading a dimension
            // throws.
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.TopicLayoutWrapper);
                // Attribute indices 0 to 3 are read as top-left, top-right, bottom-left and
                // bottom-right; a missing attribute leaves that corner square.
                topLeftRadius = a.getDimension(0, 0.0F);
                topRightRadius = a.getDimension(1, 0.0F);
                bottomLeftRadius = a.getDimension(2, 0.0F);
                bottomRightRadius = a.getDimension(3, 0.0F);
            } finally {
                if (a != null) {
                    a.recycle();
                }

            }
        }

        this.gradientDrawable = new GradientDrawable();
        // Multi-colour gradients need API 16, so older versions fall back to a single solid
        // colour.
        if (Build.VERSION.SDK_INT >= 16) {
            this.gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
            this.gradientDrawable.setColors(new int[]{-10230489, -16716802, -12094216, -25294, -40303, -10230489});
        } else {
            this.gradientDrawable.setColor(-25294);
        }

        this.gradientDrawable.setGradientType(2);
        // The radii array holds an x and y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each radius appears twice.
        this.gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (enabled) {
            // Bounds are reset on every draw so the gradient follows size changes; the children
            // are drawn afterwards, on top of it.
            this.gradientDrawable.setBounds(0, 0, this.getWidth(), this.getHeight());
            this.gradientDrawable.draw(canvas);
        }

    }
}

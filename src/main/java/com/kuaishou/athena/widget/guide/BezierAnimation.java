/*
 * Animation that moves a view along a quadratic Bezier curve by writing a translate matrix on each
 * frame. create must be used so that target is set before the framework calls initialize.
 * initialize fixes the three points from the target's window location, the view size and the
 * parent size, and applyTransformation samples the curve at the interpolated time.
 */
package com.kuaishou.athena.widget.guide;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.utility.DisplayUtil;

public final class BezierAnimation extends Animation {
    private Point controlPoint = new Point();
    private Point endPoint = new Point();
    private Point startPoint = new Point();
    private View target;

    public static BezierAnimation create(View view) {
        BezierAnimation bezierAnimation = new BezierAnimation();
        bezierAnimation.target = view;
        return bezierAnimation;
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        int[] location = new int[2];
        this.target.getLocationInWindow(location);
        this.startPoint.set(location[0] - (width / 2), location[1] - (height / 2));
        this.endPoint.x = (parentWidth / 6) - (width / 2);
        this.endPoint.y = (parentHeight - (DisplayUtil.dpToPx(KwaiApp.getInstance(), 49.0f) / 2)) - (height / 2);
        // The control point has the start's y and lies halfway in x, so the path leaves the start
        // horizontally before bending toward the end.
        this.controlPoint.set((this.endPoint.x + this.startPoint.x) / 2, this.startPoint.y);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        float x = quadraticBezier((float) this.startPoint.x, (float) this.controlPoint.x, (float) this.endPoint.x, interpolatedTime);
        float y = quadraticBezier((float) this.startPoint.y, (float) this.controlPoint.y, (float) this.endPoint.y, interpolatedTime);
        transformation.getMatrix().setTranslate(x, y);
        transformation.setTransformationType(2);
    }

    private static float quadraticBezier(float start, float control, float end, float t) {
        // At t = 0.5 the weights are 0.25, 0.5 and 0.25, so start 300, control 180 and end 60 give
        // 75 + 90 + 15 = 180.
        return (1.0f - t) * (1.0f - t) * start + 2.0f * t * (1.0f - t) * control + t * t * end;
    }
}

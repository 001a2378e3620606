/*
 * Draws a gray arc that grows with the pull and spins while a refresh runs. The IRefreshStatus
 * callbacks forward to reset, refresh and setPullProgress, which set the sweep and rotation fields
 * that onDraw reads; the animator's update listener also writes rotation. While the animator runs,
 * pull updates are ignored, and a detach pauses a running spin that the next attach resumes.
 */
package com.kuaishou.athena.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The refresh spinner: an arc that grows with the pull and turns while refreshing.
 */
public class ShootRefreshView extends View implements IRefreshStatus {
    /**
     * Turns rotation from 0 to 360 degrees every 800 ms at constant speed, repeating without end.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float sweep;
    private float rotation;
    /**
     * Set on detach when the spin was running so the next attach restarts it; reset and
     * stopRefresh clear it so a stopped spinner stays stopped.
     */
    private boolean resumeOnAttach;

    public ShootRefreshView(Context context) {
        this(context, null);
    }

    public ShootRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.GRAY);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        setMinimumWidth((int) (32 * density));
        setMinimumHeight((int) (32 * density));
    }

    public void reset() {
        resumeOnAttach = false;
        animator.cancel();
        sweep = 0;
        rotation = 0;
        invalidate();
    }

    public void refresh() {
        sweep = 270;
        animator.start();
    }

    /**
     * progress is 0 at the refresh distance, negative before it.
     */
    public void setPullProgress(float pullDistance, float progress) {
        // Pull input only shapes the arc while no spin runs, so a late drag event cannot stop or
        // jump the spinner.
        if (!animator.isRunning()) {
            // Clamping progress + 1 to 0..1 scales the sweep: progress -0.5 gives 0.5 × 270 = 135
            // degrees, and anything at or past 0 gives the full 270.
            sweep = Math.max(0, Math.min(1, progress + 1)) * 270;
            // The pull distance is used directly as degrees, so the arc turns as the finger moves.
            rotation = pullDistance;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeOnAttach = animator.isRunning();
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED spec gives the 32 dp minimum; any other spec gives the size the parent
        // offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke straddles the path, so insetting by twice its width keeps it inside the view.
        float inset = paint.getStrokeWidth() * 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Canvas angles start at 3 o'clock, so subtracting 90 starts the arc at 12 o'clock when
        // rotation is 0.
        canvas.drawArc(bounds, rotation - 90, sweep, false, paint);
    }

    @Override
    public void resetRefresh() {
        reset();
    }

    @Override
    public void startRefresh() {
        refresh();
    }

    @Override
    public void stopRefresh() {
        // Unlike reset, this freezes the arc in place instead of clearing it.
        resumeOnAttach = false;
        animator.cancel();
    }

    @Override
    public void onPullProgress(float pullDistance, float pullProgress) {
        // setPullProgress expects 0 at the refresh distance, so a pullProgress of 1 becomes 0 and
        // draws the full arc.
        setPullProgress(pullDistance, pullProgress - 1);
    }
}

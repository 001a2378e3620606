/*
 * A horizontal seek bar view with two modes, where every position is an integer from 0 to max
 * mapped linearly onto the padded width. Normal mode draws a track, a secondary fill, a progress
 * fill and a centred thumb. Range mode draws a highlighted segment from rangeLeft to rangeRight
 * with one thumb above each end, plus a progress thumb that touch handling keeps inside that
 * segment. onDraw writes the range thumb bounds that onTouchEvent later hit-tests, so the range
 * thumbs can only be grabbed after at least one range-mode draw. Touches update the progress or
 * the range ends and report to the listener: start once horizontal movement passes the touch slop,
 * a change on each move and release, and stop at release or cancel only if a drag began.
 */
package com.kuaishou.athena.business.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.kuaishou.athena.KwaiApp;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

public class RangeSeekBar extends View {
    /**
     * Values accepted by setMode and returned by getMode; onDraw draws nothing mode-specific for
     * any other value.
     */
    public static final int RANGE_MODE = 1, NORMAL_MODE = 0;
    /**
     * Extra horizontal slack, 5 dp in pixels, used by the fallback hit test for the range thumbs.
     */
    private static final int touchTolerance = DisplayUtil.dip2px(KwaiApp.getInstance(), 5);
    private int mode = NORMAL_MODE;
    private int max;
    private int rangeLeft;
    private int rangeRight;
    /**
     * When false, the range getters report the full span 0..max, so touch clamping no longer
     * limits progress, though range mode still draws the stored segment.
     */
    private boolean rangeEnabled = true;
    /**
     * Colours are ARGB; the track and secondary colours are translucent white.
     */
    private int rangeColor = 0xFFFFEC07;
    private int secondaryProgressColor = 0x33FFFFFF;
    private int trackColor = 0x33FFFFFF;
    /**
     * Sets which range thumb is drawn last, and so overlaps the other, and which one wins the hit
     * test when both contain the touch; it follows whichever thumb was last touched.
     */
    private boolean leftThumbOnTop = false;
    private Paint paint;
    private RectF trackRect = new RectF();
    private Drawable thumbDrawable;
    private Drawable leftThumbDrawable;
    private Drawable rightThumbDrawable;
    private Drawable rangeThumbDrawable;
    private int trackHeight;
    /**
     * Filled in by onDraw in range mode and read by onTouchEvent on ACTION_DOWN.
     */
    private Rect leftThumbBounds = new Rect();
    private Rect rightThumbBounds = new Rect();
    private int secondaryProgress = 0;
    private int progress = 0;
    private OnRangeSeekBarChangeListener changeListener;
    // 0: progress thumb, 1: left range thumb, 2: right range thumb
    private int touchTarget = 0;

    /**
     * Becomes true only once horizontal movement since the last down exceeds touchSlop; it
     * separates a tap from a drag.
     */
    private boolean isDragging;
    /**
     * X of the last ACTION_DOWN; used for the slop test and, when a range thumb is tapped without
     * dragging, as the release position.
     */
    private float downX;
    private int touchSlop;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        trackHeight = DisplayUtil.dip2px(KwaiApp.getInstance(), 3);
        thumbDrawable = KwaiApp.getInstance().getResources().getDrawable(R.drawable.studymode_progressbar_thumb);
        leftThumbDrawable = KwaiApp.getInstance().getResources().getDrawable(R.drawable.studymode_icon_slipwhite);
        rightThumbDrawable = KwaiApp.getInstance().getResources().getDrawable(R.drawable.studymode_icon_slipyellow);
        rangeThumbDrawable = KwaiApp.getInstance().getResources().getDrawable(R.drawable.detail_studymode_seekbar_rangeprogress_icon);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Resets the range to the full span 0..max but leaves progress as it is, so progress may now
     * lie above max.
     */
    public void setMax(int max) {
        this.max = max;
        rangeLeft = 0;
        rangeRight = this.max;
        invalidate();
    }

    /**
     * Only enabling while already in range mode rebuilds the range from progress; disabling keeps
     * the stored ends for later.
     */
    public void setRangeEnable(boolean enable) {
        if (rangeEnabled != enable) {
            rangeEnabled = enable;
            if (rangeEnabled && mode == RANGE_MODE) {
                initRangeFromProgress();
            }
            invalidate();
        }
    }

    /**
     * Entering range mode always raises the left thumb and builds a fresh range starting at the
     * current progress; switching back to normal leaves the range values untouched.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode == RANGE_MODE) {
            leftThumbOnTop = true;
            initRangeFromProgress();
        }
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /**
     * In enabled range mode, a value more than 200 below rangeLeft, or any value above rangeRight,
     * wraps to rangeLeft and notifies the listener, while a value up to 200 below rangeLeft is
     * raised to rangeLeft silently. Example with range 1000..3000: 850 becomes 1000 with no
     * callback, 700 becomes 1000 with a callback, and 3100 becomes 1000 with a callback. Otherwise
     * the value is stored unchanged.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (mode == RANGE_MODE && rangeEnabled) {
            if (this.progress < rangeLeft - 200) {
                this.progress = rangeLeft;
                if (changeListener != null)
                    changeListener.onProgressChanged(this);
            } else if (this.progress > rangeRight) {
                this.progress = rangeLeft;
                if (changeListener != null)
                    changeListener.onProgressChanged(this);
            } else {
                if (this.progress < rangeLeft) {
                    this.progress = rangeLeft;
                }
            }
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    /**
     * These two getters are the clamp limits for touch handling; outside enabled range mode they
     * give 0 and max.
     */
    public int getRangeLeftProgress() {
        return mode == RANGE_MODE && rangeEnabled ? rangeLeft : 0;
    }

    public int getRangeRightProgress() {
        return mode == RANGE_MODE && rangeEnabled ? rangeRight : max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every pixel position below divides by max, so nothing is drawn until a nonzero max is
        // set.
        if (max == 0) {
            return;
        }
        paint.setColor(trackColor);
        trackRect.left = getPaddingLeft();
        trackRect.right = getWidth() - getPaddingRight();
        // trackRect is reused for each bar drawn; it is centred vertically with trackHeight
        // thickness, and the halves are integer divisions.
        trackRect.top = getHeight() / 2 - trackHeight / 2;
        trackRect.bottom = getHeight() / 2 + trackHeight / 2;
        // Corner radii of half the height give the bar rounded ends.
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, paint);

        if (secondaryProgress > 0) {
            paint.setColor(secondaryProgressColor);
            trackRect.left = getPaddingLeft();
            // Example: with a content width of 600 px, max 1000 and secondaryProgress 250, the
            // fill ends 150 px right of the left padding.
            trackRect.right = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * secondaryProgress / max;
            trackRect.top = getHeight() / 2 - trackHeight / 2;
            trackRect.bottom = getHeight() / 2 + trackHeight / 2;
            canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, paint);
        }

        if (mode == NORMAL_MODE) {
            if (progress > 0) {
                paint.setColor(rangeColor);
                trackRect.left = getPaddingLeft();
                trackRect.right = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress / max;
                trackRect.top = getHeight() / 2 - trackHeight / 2;
                trackRect.bottom = getHeight() / 2 + trackHeight / 2;
                canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, paint);
            }

            // The thumb is drawn even at progress 0, centred on the left padding edge.
            int cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress / max;
            int cy = getHeight() / 2;
            thumbDrawable.setBounds(
                    cx - thumbDrawable.getIntrinsicWidth() / 2,
                    cy - thumbDrawable.getIntrinsicHeight() / 2,
                    cx + thumbDrawable.getIntrinsicWidth() / 2,
                    cy + thumbDrawable.getIntrinsicHeight() / 2);
            thumbDrawable.draw(canvas);
        } else if (mode == RANGE_MODE) {
            paint.setColor(rangeColor);
            // The segment uses the stored rangeLeft and rangeRight whether or not the range is
            // enabled.
            trackRect.left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * rangeLeft / max;
            trackRect.right = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * rangeRight / max;
            trackRect.top = getHeight() / 2 - trackHeight / 2;
            trackRect.bottom = getHeight() / 2 + trackHeight / 2;
            canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, paint);

            // Each range thumb sits just above the track, bottom edge on the track top, centred on
            // its segment end; the thumb drawn second appears on top.
            if (leftThumbOnTop) {
                if (rightThumbDrawable != null) {
                    rightThumbBounds.left = (int) (trackRect.right - rightThumbDrawable.getIntrinsicWidth() / 2);
                    rightThumbBounds.top = (int) (trackRect.top - rightThumbDrawable.getIntrinsicHeight());
                    rightThumbBounds.right = (int) (trackRect.right + rightThumbDrawable.getIntrinsicWidth() / 2);
                    rightThumbBounds.bottom = (int) (trackRect.top);
                    rightThumbDrawable.setBounds(rightThumbBounds);
                    rightThumbDrawable.draw(canvas);
                }

                if (leftThumbDrawable != null) {
                    leftThumbBounds.left = (int) (trackRect.left - leftThumbDrawable.getIntrinsicWidth() / 2);
                    leftThumbBounds.top = (int) (trackRect.top - leftThumbDrawable.getIntrinsicHeight());
                    leftThumbBounds.right = (int) (trackRect.left + leftThumbDrawable.getIntrinsicWidth() / 2);
                    leftThumbBounds.bottom = (int) (trackRect.top);
                    leftThumbDrawable.setBounds(leftThumbBounds);
                    leftThumbDrawable.draw(canvas);
                }
            } else {
                if (leftThumbDrawable != null) {
                    leftThumbBounds.left = (int) (trackRect.left - leftThumbDrawable.getIntrinsicWidth() / 2);
                    leftThumbBounds.top = (int) (trackRect.top - leftThumbDrawable.getIntrinsicHeight());
                    leftThumbBounds.right = (int) (trackRect.left + leftThumbDrawable.getIntrinsicWidth() / 2);
                    leftThumbBounds.bottom = (int) (trackRect.top);
                    leftThumbDrawable.setBounds(leftThumbBounds);
                    leftThumbDrawable.draw(canvas);
                }
                if (rightThumbDrawable != null) {
                    rightThumbBounds.left = (int) (trackRect.right - rightThumbDrawable.getIntrinsicWidth() / 2);
                    rightThumbBounds.top = (int) (trackRect.top - rightThumbDrawable.getIntrinsicHeight());
                    rightThumbBounds.right = (int) (trackRect.right + rightThumbDrawable.getIntrinsicWidth() / 2);
                    rightThumbBounds.bottom = (int) (trackRect.top);
                    rightThumbDrawable.setBounds(rightThumbBounds);
                    rightThumbDrawable.draw(canvas);
                }
            }

            // The progress thumb is drawn after both range thumbs, so it is never hidden by them.
            int cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress / max;
            int cy = getHeight() / 2;
            rangeThumbDrawable.setBounds(
                    cx - rangeThumbDrawable.getIntrinsicWidth() / 2,
                    cy - rangeThumbDrawable.getIntrinsicHeight() / 2,
                    cx + rangeThumbDrawable.getIntrinsicWidth() / 2,
                    cy + rangeThumbDrawable.getIntrinsicHeight() / 2);
            rangeThumbDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes every event, so views behind it receive none.
        if (!isEnabled()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tries the top thumb's exact bounds first, then the other thumb's, then each
                // widened by touchTolerance horizontally and reaching from the view's top down to
                // the thumb's bottom. If nothing matches, touchTarget stays 0, so a touch anywhere
                // else moves the progress thumb. The thumb that is hit is raised on top.
                if (mode == RANGE_MODE) {
                    touchTarget = 0;
                    int actionX = (int) event.getX();
                    int actionY = (int) event.getY();
                    if (leftThumbOnTop) {
                        if (actionX >= leftThumbBounds.left && actionX <= leftThumbBounds.right && actionY >= leftThumbBounds.top && actionY <= leftThumbBounds.bottom) {
                            touchTarget = 1;
                            leftThumbOnTop = true;
                        } else if (actionX >= rightThumbBounds.left && actionX <= rightThumbBounds.right && actionY >= rightThumbBounds.top && actionY <= rightThumbBounds.bottom) {
                            touchTarget = 2;
                            leftThumbOnTop = false;
                        } else if (actionX >= leftThumbBounds.left - touchTolerance && actionX <= leftThumbBounds.right + touchTolerance && actionY >= 0 && actionY <= leftThumbBounds.bottom) {
                            touchTarget = 1;
                            leftThumbOnTop = true;
                        } else if (actionX >= rightThumbBounds.left - touchTolerance && actionX <= rightThumbBounds.right + touchTolerance && actionY >= 0 && actionY <= rightThumbBounds.bottom) {
                            touchTarget = 2;
                            leftThumbOnTop = false;
                        }
                    } else {
                        if (actionX >= rightThumbBounds.left && actionX <= rightThumbBounds.right && actionY >= rightThumbBounds.top && actionY <= rightThumbBounds.bottom) {
                            touchTarget = 2;
                            leftThumbOnTop = false;
                        } else if (actionX >= leftThumbBounds.left && actionX <= leftThumbBounds.right && actionY >= leftThumbBounds.top && actionY <= leftThumbBounds.bottom) {
                            touchTarget = 1;
                            leftThumbOnTop = true;
                        } else if (actionX >= rightThumbBounds.left - touchTolerance && actionX <= rightThumbBounds.right + touchTolerance && actionY >= 0 && actionY <= rightThumbBounds.bottom) {
                            touchTarget = 2;
                            leftThumbOnTop = false;
                        } else if (actionX >= leftThumbBounds.left - touchTolerance && actionX <= leftThumbBounds.right + touchTolerance && actionY >= 0 && actionY <= leftThumbBounds.bottom) {
                            touchTarget = 1;
                            leftThumbOnTop = true;
                        }
                    }
                } else {
                    touchTarget = 0;
                }

                // Drag state is reset at the start of every gesture.
                isDragging = false;
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // onStartTrackingTouch fires once per gesture, the first time horizontal distance
                // from downX exceeds the slop; vertical movement is never counted.
                if (!isDragging && Math.abs(event.getX() - downX) > touchSlop) {
                    if (changeListener != null) {
                        changeListener.onStartTrackingTouch();
                    }
                    isDragging = true;
                }
                if (isDragging) {
                    if (touchTarget == 0) {
                        // The cast applies to the x offset before the integer multiply and divide.
                        // Example: a content width of 1000 px, max 10000 and an offset of 250 px
                        // give 250 * 10000 / 1000 = 2500, which is then clamped to the range
                        // getters.
                        progress = (int) (event.getX() - getPaddingLeft()) * max / (getWidth() - getPaddingLeft() - getPaddingRight());
                        if (progress < getRangeLeftProgress()) {
                            progress = getRangeLeftProgress();
                        } else if (progress > getRangeRightProgress()) {
                            progress = getRangeRightProgress();
                        }
                        if (changeListener != null) {
                            changeListener.onProgressChanged(this);
                        }
                    } else if (touchTarget == 1) {
                        // Dragging the left thumb moves progress with it; the upper clamp is
                        // getRangeRightProgress, which is max when the range is disabled.
                        rangeLeft = (int) (event.getX() - getPaddingLeft()) * max / (getWidth() - getPaddingLeft() - getPaddingRight());
                        if (rangeLeft < 0) {
                            rangeLeft = 0;
                        } else if (rangeLeft > getRangeRightProgress()) {
                            rangeLeft = getRangeRightProgress();
                        }
                        progress = rangeLeft;
                        if (changeListener != null) {
                            changeListener.onProgressChanged(this);
                        }
                    } else if (touchTarget == 2) {
                        // The lower clamp is getRangeLeftProgress, so the right end cannot pass
                        // the left end when the range is enabled; progress follows this thumb as
                        // well.
                        rangeRight = (int) (event.getX() - getPaddingLeft()) * max / (getWidth() - getPaddingLeft() - getPaddingRight());
                        if (rangeRight < getRangeLeftProgress()) {
                            rangeRight = getRangeLeftProgress();
                        } else if (rangeRight > max) {
                            rangeRight = max;
                        }
                        progress = rangeRight;
                        if (changeListener != null) {
                            changeListener.onProgressChanged(this);
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // With no range thumb targeted, even a tap without a drag jumps progress to the
                // release position.
                if (touchTarget == 0) {
                    progress = (int) (event.getX() - getPaddingLeft()) * max / (getWidth() - getPaddingLeft() - getPaddingRight());
                    if (progress < getRangeLeftProgress()) {
                        progress = getRangeLeftProgress();
                    } else if (progress > getRangeRightProgress()) {
                        progress = getRangeRightProgress();
                    }
                    if (changeListener != null) {
                        changeListener.onProgressChanged(this);
                    }
                    invalidate();
                } else if (touchTarget == 1) {
                    // A tap without a drag uses downX; the touch was inside the thumb or its
                    // tolerance, so this snaps the range end to the touched spot.
                    if (isDragging) {
                        rangeLeft = (int) (event.getX() - getPaddingLeft()) * max / (getWidth() - getPaddingLeft() - getPaddingRight());
                    } else {
                        rangeLeft = (int) (downX - getPaddingLeft()) * max / (getWidth() - getPaddingLeft() - getPaddingRight());
                    }
                    if (rangeLeft < 0) {
                        rangeLeft = 0;
                    } else if (rangeLeft > getRangeRightProgress()) {
                        rangeLeft = getRangeRightProgress();
                    }
                    // Unlike the drag branch, progress comes from the getter, which is 0 when the
                    // range is disabled.
                    progress = getRangeLeftProgress();
                    if (changeListener != null) {
                        changeListener.onProgressChanged(this);
                    }
                    // May change progress again after the listener has been told and notify it a
                    // second time.
                    ensureProgressInRange();
                    invalidate();
                } else if (touchTarget == 2) {
                    if (isDragging) {
                        rangeRight = (int) (event.getX() - getPaddingLeft()) * max / (getWidth() - getPaddingLeft() - getPaddingRight());
                    } else {
                        rangeRight = (int) (downX - getPaddingLeft()) * max / (getWidth() - getPaddingLeft() - getPaddingRight());
                    }
                    if (rangeRight < getRangeLeftProgress()) {
                        rangeRight = getRangeLeftProgress();
                    } else if (rangeRight > max) {
                        rangeRight = max;
                    }
                    progress = rangeRight;
                    if (changeListener != null) {
                        changeListener.onProgressChanged(this);
                    }
                    ensureProgressInRange();
                    invalidate();
                }
                // onStopTrackingTouch pairs with onStartTrackingTouch and is skipped for a tap.
                if (isDragging) {
                    isDragging = false;
                    if (changeListener != null) {
                        changeListener.onStopTrackingTouch(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel does not undo changes from the move phase; it only pulls progress back
                // into the range.
                ensureProgressInRange();
                if (isDragging) {
                    isDragging = false;
                    if (changeListener != null) {
                        changeListener.onStopTrackingTouch(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Only acts in range mode and ignores rangeEnabled. Progress below rangeLeft is raised to it,
     * and progress above rangeRight also goes to rangeLeft rather than to rangeRight, each time
     * with a callback.
     */
    private void ensureProgressInRange() {
        if (mode == RANGE_MODE) {
            if (progress < rangeLeft) {
                progress = rangeLeft;
                if (changeListener != null)
                    changeListener.onProgressChanged(this);
            } else if (progress > rangeRight) {
                progress = rangeLeft;
                if (changeListener != null)
                    changeListener.onProgressChanged(this);
            }
        }
    }

    /**
     * Builds a window that starts at progress and spans 20% of max, clamping both ends to 0..max.
     * The right end is computed from the unclamped progress. Example: max 10000 and progress 9000
     * give 9000..11000, clamped to 9000..10000, while progress -500 gives 0..1500.
     */
    private void initRangeFromProgress() {
        rangeLeft = progress;
        if (rangeLeft < 0) {
            rangeLeft = 0;
        } else if (rangeLeft > max) {
            rangeLeft = max;
        }
        rangeRight = progress + (int) (max * 0.2);
        if (rangeRight < 0) {
            rangeRight = 0;
        } else if (rangeRight > max) {
            rangeRight = max;
        }
    }

    /**
     * Implemented by the host; onStartTrackingTouch receives no seek bar argument, unlike the
     * other two callbacks.
     */
    public interface OnRangeSeekBarChangeListener {
        void onStartTrackingTouch();

        void onProgressChanged(RangeSeekBar seekBar);

        void onStopTrackingTouch(RangeSeekBar seekBar);
    }
}

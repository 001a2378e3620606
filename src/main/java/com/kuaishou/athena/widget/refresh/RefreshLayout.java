/*
 * Moves content and header through moveTo, which records offset, shifts the first non-header child
 * by it, shifts the header by initialOffset plus it, and shows the header only while offset is
 * positive. A downward move past the touch slop is intercepted when the content cannot scroll up.
 * Each later move maps the finger's travel through the RefreshController and reports progress to
 * the header. Releasing at or past refreshDistance calls setRefreshing(true), which holds the
 * content there until the caller calls setRefreshing(false).
 */
package com.kuaishou.athena.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container: pulling its content down while the content is at its top drags the
 * content and the refresh header; letting go past the refresh distance (when canRefresh allows)
 * starts a refresh and tells the listener. The header sits above the top, at the initial offset.
 */
public class RefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    protected View mRefreshView;
    protected IRefreshStatus mRefreshStatus;
    private final RefreshController controller;
    private OnRefreshListener listener;
    /**
     * 64dp in pixels: an offset reaching it on release starts a refresh, and the content rests
     * there while refreshing.
     */
    private final float refreshDistance;
    private final int touchSlop;
    /**
     * The header's resting shift; -40dp by default, so it sits above the top until pulled.
     */
    private float initialOffset;
    private float downY;
    /**
     * The content's current shift in pixels; set only by moveTo.
     */
    private float offset;
    private boolean dragging;
    private boolean refreshing;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshDistance = 64 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both factory methods run from this constructor, before a subclass's own field
        // initialisers.
        controller = createRefreshController();
        initRefreshView();
    }

    /**
     * Adds the header from getRefreshHeader, which must implement IRefreshStatus.
     */
    protected void initRefreshView() {
        mRefreshView = getRefreshHeader();
        mRefreshStatus = (IRefreshStatus) mRefreshView;
        mRefreshView.setVisibility(View.GONE);
        addView(mRefreshView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // setRefreshInitialOffset reapplies the current offset, here 0, so the header keeps hidden
        // at its new rest point.
        setRefreshInitialOffset(-40);
    }

    protected View getRefreshHeader() {
        return new ShootRefreshView(getContext());
    }

    protected RefreshController createRefreshController() {
        return new DefaultRefreshController();
    }

    protected boolean canRefresh() {
        return true;
    }

    /**
     * Where the header rests, in dp from the top (negative: above it).
     */
    protected void setRefreshInitialOffset(float dp) {
        initialOffset = dp * getResources().getDisplayMetrics().density;
        moveTo(offset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // A repeated value returns early, so startRefresh and stopRefresh each fire once per
        // change.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            // The content is parked before the header is told to start.
            moveTo(refreshDistance);
            mRefreshStatus.startRefresh();
        } else {
            mRefreshStatus.stopRefresh();
            mRefreshStatus.resetRefresh();
            moveTo(0);
        }
    }

    /**
     * The header is added in the constructor, before any child from a layout, so the content is
     * the first other child.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mRefreshView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void moveTo(float offset) {
        this.offset = offset;
        View target = target();
        if (target != null) {
            target.setTranslationY(offset);
        }
        if (mRefreshView != null) {
            mRefreshView.setTranslationY(initialOffset + offset);
            mRefreshView.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private boolean canPull() {
        View target = target();
        // canScrollVertically(-1) being false means the content is already at its top.
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop takes the gesture; a small or upward move
                // leaves the events to the children.
                dragging = event.getY() - downY > touchSlop;
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag already in progress continues even if canPull turns false.
        if (!canPull() && !dragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Example with the default controller, a refreshDistance of 64px and a slop of 8:
                // a 200px finger move gives 192, half is 96, over 64, so 64 + 16 = 80, under the
                // 128 cap; progress is 1.25.
                moveTo(controller.computeOffset(Math.max(0, event.getY() - downY - touchSlop), refreshDistance));
                mRefreshStatus.onPullProgress(offset, offset / refreshDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel is handled like a release, so it too can start a refresh.
                if (offset >= refreshDistance && canRefresh()) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    // Below the distance the header is reset and the content jumps back to 0
                    // without animation.
                    mRefreshStatus.resetRefresh();
                    moveTo(0);
                }
                return true;
            default:
                return false;
        }
    }
}

/*
 * ViewPager that lets the user drag the last page upward to ask for more content. onPageScrolled
 * records whether the pager rests exactly on the last page, and stores the pager's layout bounds
 * the first time. onTouchEvent moves the whole view up by twice the finger travel, capped at
 * 100dp. On release it either calls the load-more listener, if the cap was reached, or animates
 * back to the stored bounds. Dragging has no effect while load-more is disabled or
 * setHasMore(false) is in force.
 */
package com.kuaishou.athena.widget.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.utility.DisplayUtil;

public class LoadMoreViewPager extends BaseViewPager {

    /**
     * Layout bounds captured in onPageScrolled; every drag shift and reset is relative to these.
     */
    public Rect originalBounds = new Rect();

    /**
     * Y where the current drag began, in parent coordinates (event Y plus view Y); 0 means not yet
     * set.
     */
    public float pullStartY = 0;

    /**
     * Upward shift in px, twice the finger travel.
     */
    public int pullOffset = 0;

    private boolean enableLoadMore = true;
    private boolean hasMore = true;
    private boolean isLastPage;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreViewPager(Context context) {
        super(context);
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableLoadMore || !hasMore) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                // On cancel the view snaps back to its bounds without animation.
                pullStartY = 0;
                if (isLastPage) {
                    pullOffset = 0;
                    layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                }
                break;
            case MotionEvent.ACTION_SCROLL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                pullStartY = 0;
                if (isLastPage) {
                    // MOVE clamps the offset to exactly 100dp, so only a drag that reaches the cap
                    // triggers load more on release.
                    if (pullOffset >= DisplayUtil.dipToPx(KwaiApp.getInstance(), 100.0F)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // After onLoadMore, the dragged layout is kept as it is.
                        pullOffset = 0;
                        pullStartY = 0;
                    } else {
                        pullStartY = 0;
                        pullOffset = 0;
                        // Animates from the current shift back to zero while layout() snaps to the
                        // bounds; at 60px up, getY() - top is -60, so the view starts 60px up and
                        // slides down over 200ms.
                        TranslateAnimation trans = new TranslateAnimation(0, 0, getY() - originalBounds.top, 0);
                        trans.setDuration(200);
                        clearAnimation();
                        startAnimation(trans);
                        layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullStartY == 0) {
                    // The first MOVE of a drag fixes its start point.
                    pullStartY = ev.getY() + getY();
                }
                // Example: the finger moves up 30px, so the offset is 60px; moving down gives a
                // negative offset, which is not applied.
                pullOffset = ((int) (pullStartY - (ev.getY() + getY()))) * 2;
                // While the view is shifted, the event is consumed and does not reach the pager's
                // paging.
                if (isLastPage && pullOffset >= 0) {
                    if (pullOffset >  DisplayUtil.dipToPx(KwaiApp.getInstance(), 100.0F)) {
                        pullOffset =  DisplayUtil.dipToPx(KwaiApp.getInstance(), 100.0F);
                    }
                    layout(originalBounds.left, originalBounds.top - pullOffset, originalBounds.right, originalBounds.bottom - pullOffset);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Last page means resting on the final position with zero scroll offset.
        if ((getAdapter() != null && getAdapter().getCount() != 0) && position == getAdapter().getCount() - 1
                && positionOffset == 0 && positionOffsetPixels == 0) {
            isLastPage = true;
        } else {
            isLastPage = false;
        }
        // Bounds are taken only while still empty or of zero height.
        if (originalBounds.isEmpty() || originalBounds.top - originalBounds.bottom == 0) {
            originalBounds.set(getLeft(), getTop(), getRight(), getBottom());
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

}

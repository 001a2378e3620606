/*
 * Pull-to-refresh container for the detail pager that ignores touches on its own: both touch
 * overrides always return false, so events reach the base RefreshLayout only through
 * superTouchEvent and superInterceptTouchEvent. A refresh is allowed only while the spinner inside
 * FeedDetailShootRefreshView is visible, which it becomes once the pull reaches full progress.
 */
package com.kuaishou.athena.business.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kuaishou.athena.widget.refresh.DefaultRefreshController;
import com.kuaishou.athena.widget.refresh.IRefreshStatus;
import com.kuaishou.athena.widget.refresh.RefreshController;
import com.kuaishou.athena.widget.refresh.RefreshLayout;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

public class FeedDetailRefreshView extends RefreshLayout {
    public FeedDetailRefreshView(Context context) {
        this(context, null);
    }

    public FeedDetailRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canRefresh() {
        // A pull that ends below full progress leaves the spinner INVISIBLE, so it starts no
        // refresh.
        return mRefreshView instanceof FeedDetailShootRefreshView
                && ((FeedDetailShootRefreshView) mRefreshView).refreshView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected View getRefreshHeader() {
        return null;
    }

    @Override
    protected void initRefreshView() {
        // The inflated layout must implement IRefreshStatus, otherwise a ClassCastException is
        // thrown.
        mRefreshView = DisplayUtil.inflate(getContext(), R.layout.detail_feed_refresh_view);
        mRefreshView.setVisibility(View.GONE);
        if (mRefreshView instanceof IRefreshStatus) {
            mRefreshStatus = (IRefreshStatus) mRefreshView;
        } else {
            throw new ClassCastException("the refreshView must implement the interface IRefreshStatus");
        }
        RefreshLayout.LayoutParams layoutParams = new RefreshLayout.LayoutParams(
                RefreshLayout.LayoutParams.WRAP_CONTENT, RefreshLayout.LayoutParams.WRAP_CONTENT);
        addView(mRefreshView, layoutParams);

        setRefreshInitialOffset(-80);
    }

    @Override
    protected RefreshController createRefreshController() {
        return new DefaultRefreshController();
    }

    /**
     * Passes events to the base layout, which the overrides below would otherwise drop.
     */
    public final void superTouchEvent(MotionEvent e) {
        super.onTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    public final void superInterceptTouchEvent(MotionEvent e) {
        super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}

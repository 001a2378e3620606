/*
 * Drives the tips overlay on a LoadMoreViewPager from the load states of a PageDataSource. Each
 * state change first clears the tips it replaces. onLoading and onSuccess also reset the pager's
 * pull offset by sliding it back into its saved bounds.
 */
package com.kuaishou.athena.business.detail.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.tips.TipsType;
import com.kuaishou.athena.widget.viewpager.LoadMoreViewPager;
import com.velbeno.page.list.PageDataSource;

/**
 * Tip handling for the feed detail pager. Every clickable tip retries by calling requestPage on
 * presenter.
 */
public final class FeedDetailTipsHelper implements TipsCallback {
    protected final LoadMoreViewPager tipsHost;
    protected final PageDataSource presenter;

    public FeedDetailTipsHelper(LoadMoreViewPager tipsHost, PageDataSource presenter) {
        this.tipsHost = tipsHost;
        this.presenter = presenter;
    }

    @Override
    public void onLoading() {
        // onSuccess runs first, so the loading tip is hidden and the pull offset is reset before
        // the empty-home tip appears.
        onSuccess();
        View tips = Tips.showTips(tipsHost, TipsType.EMPTY_HOME);
        if (tips != null) {
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.requestPage();
                    }
                }
            });
        }
    }

    @Override
    public void onEmpty() {
        Tips.hideTips(tipsHost, TipsType.EMPTY_HOME);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onFailed(boolean empty, Throwable exception) {
        ErrorToaster.handle(exception);
        // The empty-home tip is hidden first. The failure tip is offered only when nothing is
        // loaded and the source reports more pages.
        onEmpty();
        if (empty) {
            if (presenter != null && presenter.hasMore()) {
                View tips = Tips.showTips(tipsHost, TipsType.LOADING_HOME_FAILED);
                if (tips != null) {
                    tips.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter != null) {
                                presenter.requestPage();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStateChanged(boolean isLoading, boolean hasMore) {
        // Both the empty-home and failure tips are cleared on every state change. The loading tip
        // is shown here but not hidden.
        onEmpty();
        Tips.hideTips(tipsHost, TipsType.LOADING_HOME_FAILED);
        if (isLoading) {
            Tips.showTips(tipsHost, TipsType.LOADING_HOME);
        }
    }

    @Override
    public void onSuccess() {
        Tips.hideTips(tipsHost, TipsType.LOADING_HOME);
        LoadMoreViewPager pager = tipsHost;
        pager.pullStartY = 0.0F;
        pager.pullOffset = 0;
        // slide the pager back to its original bounds
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, pager.getY() - pager.originalBounds.top, 0.0F);
        animation.setDuration(100L);
        pager.clearAnimation();
        pager.startAnimation(animation);
        pager.layout(pager.originalBounds.left, pager.originalBounds.top, pager.originalBounds.right, pager.originalBounds.bottom);
    }
}

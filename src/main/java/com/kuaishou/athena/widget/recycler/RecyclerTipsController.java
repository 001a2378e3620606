/*
 * TipsCallback implementation for a RecyclerFragment. It shows full-view loading, empty and
 * failure tips over the list through Tips, and uses a loading footer in the fragment's
 * HeaderFooterAdapter for pages after the first. The constructor reads the fragment's RecyclerView
 * and HeaderFooterAdapter, so both must already exist. A "no more" footer is inflated lazily and
 * is added when paging ends and removed when more pages remain.
 */
package com.kuaishou.athena.widget.recycler;

import android.view.View;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.LoadingFooterView;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.tips.TipsType;
import com.galvivo.uget.R;
import com.velbeno.utility.ViewInflater;

public class RecyclerTipsController implements TipsCallback {
    protected RecyclerFragment<?> fragment;

    protected final View recyclerView;

    protected LoadingFooterView loadingView;
    protected View progressView;

    /**
     * 是否显示没有更多的footer tips
     */
    public boolean tipsEnabled = true;

    private View noMoreView;

    /**
     * The footer is added once, here, and starts INVISIBLE, so it keeps its space in the list
     * while showing nothing.
     */
    public RecyclerTipsController(RecyclerFragment<?> fragment) {
        this.fragment = fragment;
        recyclerView = this.fragment.getRecyclerView();
        loadingView = new LoadingFooterView(recyclerView.getContext());
        loadingView.setStyle(null);
        loadingView.setVisibility(View.INVISIBLE);
        fragment.headerFooterAdapter.addFooterView(loadingView);
        progressView = loadingView.findViewById(R.id.loading_progress);
    }

    @Override
    public void onLoading() {
        // Clears loading states first, then shows the EMPTY tip over the list.
        onSuccess();
        Tips.showTips(recyclerView, TipsType.EMPTY);
    }

    @Override
    public void onEmpty() {
        Tips.hideTips(recyclerView, TipsType.EMPTY);
    }

    @Override
    public void onStateChanged(boolean firstPage, boolean isReloadEntirely) {
        onEmpty();
        hideError();
        if (firstPage) {
            if (fragment.isRefreshEnabled()) {
                if (fragment.pageList.isEmpty()) {
                    Tips.showTips(recyclerView, TipsType.LOADING);
                }
            } else {
                Tips.showTips(recyclerView, TipsType.LOADING);
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess() {
        // Clears every loading indicator: the full-view tip, the refresh spinner and the footer
        // progress.
        Tips.hideTips(recyclerView, TipsType.LOADING);
        fragment.setRefreshing(false);

        loadingView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onHide() {
        // addFooterView ignores an instance that is already present, so repeated onHide calls add
        // the no-more footer once.
        if (tipsEnabled) {
            if (noMoreView == null) {
                noMoreView = ViewInflater.inflate(fragment.getRecyclerView(), R.layout.get_skilltab_nomore_tips);
            }
            fragment.headerFooterAdapter.addFooterView(noMoreView);
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onRetry() {
        // Removes the no-more footer so the progress footer is not followed by a stale end marker.
        if (tipsEnabled) {
            if (noMoreView != null) {
                fragment.headerFooterAdapter.removeFooterView(noMoreView);
            }
        }
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailed(boolean firstPage, Throwable error) {
        onEmpty();
        // A full-view failure tip with a retry panel appears only for a first-page failure with
        // nothing shown; any other failure goes to ErrorToaster. The retry click refreshes the
        // data source.
        if (firstPage && fragment.pageList.isEmpty()) {
            View tipsView = Tips.showTips(recyclerView, TipsType.LOADING_FAILED);
            if (tipsView != null) {
                View retryPanel = tipsView.findViewById(R.id.loading_failed_panel);
                if (retryPanel != null) {
                    retryPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (fragment.getDataSource() != null) {
                                fragment.getDataSource().refresh();
                            }
                        }
                    });
                }
            }
        } else {
            ErrorToaster.handle(error);
        }
    }

    public final void hideError() {
        Tips.hideTips(recyclerView, TipsType.LOADING_FAILED);
    }
}

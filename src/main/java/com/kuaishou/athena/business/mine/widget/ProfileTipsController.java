/*
 * Drives the loading, failure and end-of-list indicators of a RecyclerFragment's list through
 * TipsCallback. The constructor needs the fragment's recycler view and headerFooterAdapter already
 * set, and it appends an invisible LoadingFooterView. Later callbacks show or hide Tips overlays
 * on the recycler view, toggle the fragment's refresh spinner and switch that footer between
 * visible, invisible and gone. onHide adds a no-more footer that is inflated once, and onRetry
 * removes it.
 */
package com.kuaishou.athena.business.mine.widget;

import android.view.View;

import com.kuaishou.athena.widget.LoadingFooterView;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.tips.TipsType;
import com.galvivo.uget.R;
import com.velbeno.utility.ViewInflater;

public final class ProfileTipsController implements TipsCallback {
    protected final View recyclerView;
    protected RecyclerFragment<?> fragment;
    protected LoadingFooterView loadingView;
    private TipsType tipsType;
    /**
     * Inflated on the first onHide and reused after that.
     */
    private View nomoreTipsView;

    public ProfileTipsController(RecyclerFragment<?> fragment, TipsType tipsType) {
        this.fragment = fragment;
        this.tipsType = tipsType;
        this.recyclerView = this.fragment.getRecyclerView();

        loadingView = new LoadingFooterView(recyclerView.getContext());
        loadingView.setStyle("\u6b63\u5728\u52a0\u8f7d...");
        // INVISIBLE rather than GONE keeps the footer's space in the list until a callback changes
        // it.
        loadingView.setVisibility(View.INVISIBLE);

        fragment.headerFooterAdapter.addFooterView(loadingView);
    }

    @Override
    public final void onLoading() {
        // Clears the LOADING tip, the spinner and the footer first, so only the configured tip
        // remains shown.
        onSuccess();
        Tips.showTips(recyclerView, tipsType);
    }

    @Override
    public final void onEmpty() {
        Tips.hideTips(recyclerView, new TipsType[]{tipsType});
    }

    @Override
    public final void onStateChanged(boolean hasMore, boolean empty) {
        onEmpty();
        Tips.hideTips(recyclerView, new TipsType[]{TipsType.PROFILE_FAILED});
        if (hasMore) {
            Tips.showTipsWithoutHide(recyclerView, TipsType.LOADING);
            fragment.setRefreshing(true);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSuccess() {
        Tips.hideTips(recyclerView, new TipsType[]{TipsType.LOADING});
        fragment.setRefreshing(false);
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onHide() {
        if (nomoreTipsView == null) {
            nomoreTipsView = ViewInflater.inflate(fragment.getRecyclerView(), R.layout.get_skilltab_nomore_tips);
        }

        // The loading footer becomes GONE so that it takes no space while the no-more footer is
        // shown.
        fragment.headerFooterAdapter.addFooterView(nomoreTipsView);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onRetry() {
        if (nomoreTipsView != null) {
            fragment.headerFooterAdapter.removeFooterView(nomoreTipsView);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailed(boolean pullToRefresh, Throwable error) {
        onEmpty();
        // The failure tip appears only when the list has no data; otherwise a failure just clears
        // the configured tip. Clicking the tip refreshes the data source.
        if (fragment.getDataSource().isEmpty()) {
            Tips.showTips(recyclerView, TipsType.PROFILE_FAILED).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (fragment.getDataSource() != null) {
                        fragment.getDataSource().refresh();
                    }
                }
            });
        }
    }
}

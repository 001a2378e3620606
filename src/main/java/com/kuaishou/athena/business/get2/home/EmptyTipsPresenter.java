/*
 * Controls the tips shown over the skill list. onLoading sets the empty-state flags and clears any
 * loading indicator through onSuccess. It then shows the EMPTY_GET tip and links its search views
 * to the skill-search web page. onEmpty hides that tip again, and onStateChanged uses the
 * emptyShown flag so the LOADING tip is never put over a visible empty tip. The emptyState switch
 * is read and reset by GetFragment when it reports the SHOW_EMPTY event.
 */
package com.kuaishou.athena.business.get2.home;

import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.log.LogSwitch;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.recycler.RecyclerTipsController;
import com.kuaishou.athena.widget.tips.TipsType;
import com.kuaishou.athena.widget.tips.Tips;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import timber.log.Timber;

public final class EmptyTipsPresenter extends RecyclerTipsController {
    /**
     * Set to enabled each time the empty tip is shown; GetFragment.onInvisible logs SHOW_EMPTY
     * once while it is enabled and then turns it off, so one showing gives at most one event.
     */
    LogSwitch emptyState = new LogSwitch();
    /**
     * True from onLoading until onEmpty; onStateChanged reads it so the loading tip is skipped
     * while the empty tip is up.
     */
    private boolean emptyShown = false;

    public EmptyTipsPresenter(RecyclerFragment<?> recyclerFragment) {
        super(recyclerFragment);
    }

    @Override
    public final void onLoading() {
        this.emptyState.enabled = true;
        this.emptyShown = true;
        // Runs first so the loading tip, refresh spinner and loadingView are all cleared before
        // the empty tip goes on top.
        onSuccess();
        View showTips = Tips.showTips(this.recyclerView, TipsType.EMPTY_GET);
        if (showTips != null) {
            View findViewById = showTips.findViewById(R.id.search);
            View findViewById2 = showTips.findViewById(R.id.search_button);
            // Either view may be missing from the tip layout; one listener is built only when at
            // least one exists, and each present view gets it.
            if (findViewById != null || findViewById2 != null) {
                // Both search views open the skill search page.
                View.OnClickListener r2 = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        WebViewActivity.WebViewBuilder newBuilder = WebViewActivity.newBuilder(view.getContext(), UrlHelper.buildUrl("/html/UGet/app/skill-search/index.html"));
                        newBuilder.hideTitle = true;
                        newBuilder.immersion = true;
                        newBuilder.swipeBack = false;
                        newBuilder.open();
                        Bundle bundle = new Bundle();
                        // Reads the current user's id on every click, so a user must be signed in
                        // when a search view is tapped.
                        bundle.putString("user_id", KwaiApp.currentUser.getId());
                        KanasLog.INSTANCE.logClick("CLICK_SEARCH", bundle);
                        Timber.tag("LOG_SDK_TAG");
                        Timber.d("CLICK_SEARCH -- ".concat(String.valueOf(bundle.toString())), new Object[0]);
                    }
                };
                if (findViewById != null) {
                    findViewById.setOnClickListener(r2);
                }
                if (findViewById2 != null) {
                    findViewById2.setOnClickListener(r2);
                }
            }
        }
    }

    @Override
    public final void onEmpty() {
        this.emptyShown = false;
        Tips.hideTips(this.recyclerView, TipsType.EMPTY_GET);
    }

    @Override
    public final void onStateChanged(boolean z, boolean z2) {
        // Copied before hideError so the test below uses the flag as it stood on entry.
        boolean z3 = this.emptyShown;
        hideError();
        if (z) {
            // With an empty data source and no empty tip, the LOADING tip appears; after onLoading
            // has set emptyShown, an empty list keeps only the empty tip.
            if (this.fragment.getDataSource().isEmpty() && !z3) {
                Tips.showTips(this.recyclerView, TipsType.LOADING);
            }
        } else {
            // onSuccess sets it back to GONE.
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSuccess() {
        Tips.hideTips(this.recyclerView, TipsType.LOADING);
        this.fragment.setRefreshing(false);
        this.loadingView.setVisibility(View.GONE);
    }
}

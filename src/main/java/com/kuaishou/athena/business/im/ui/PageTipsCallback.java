/*
 * Drives the tip overlays on a RecyclerFragment's recycler view through TipsCallback, where each
 * callback hides some tip types and may show one. onLoading shows the EMPTY tip and onStateChanged
 * shows the LOADING tip. onSuccess and onEmpty each hide one type, and onFailed hides all three
 * before it may show a retry panel.
 */
package com.kuaishou.athena.business.im.ui;

import android.view.View;

import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.tips.TipsType;
import com.kuaishou.athena.widget.tips.Tips;
import com.galvivo.uget.R;

public final class PageTipsCallback implements TipsCallback {
  protected final View pageView;
  protected RecyclerFragment<?> page;

  public PageTipsCallback(RecyclerFragment<?> page) {
    this.page = page;
    // The recycler view is read once here, so every tip attaches to this view even if the fragment
    // later replaces it.
    this.pageView = page.getRecyclerView();
  }

  @Override
  public final void onLoading() {
    onSuccess();
    showLoadingFailed();
    Tips.showTips(pageView, TipsType.EMPTY);
  }

  @Override
  public final void onRetry() {
  }

  @Override
  public final void onEmpty() {
    Tips.hideTips(pageView, TipsType.EMPTY);
  }

  @Override
  public final void onStateChanged(boolean isEmpty, boolean hasMore) {
    onEmpty();
    showLoadingFailed();
    Tips.showTips(pageView, TipsType.LOADING);
  }

  @Override
  public final void onSuccess() {
    Tips.hideTips(pageView, TipsType.LOADING);
  }

  @Override
  public final void onFailed(boolean isEmpty, Throwable error) {
    onSuccess();
    onEmpty();
    // The failure tip appears only when there is no data and the data source reports needsRefresh.
    // Tapping its panel calls refresh, and the data source is checked for null again at tap time.
    if (isEmpty && page.getDataSource().needsRefresh()) {
      final View tipsView = Tips.showTips(pageView, TipsType.LOADING_FAILED);
      if (tipsView != null) {
        View panel = tipsView.findViewById(R.id.loading_failed_panel);
        if (panel != null) {
          panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
              if (page.getDataSource() != null) {
                page.getDataSource().refresh();
              }
            }
          });
        }
      }
    }
  }

  @Override
  public final void onHide() {
  }

  private void showLoadingFailed() {
    Tips.hideTips(pageView, TipsType.LOADING_FAILED);
  }
}

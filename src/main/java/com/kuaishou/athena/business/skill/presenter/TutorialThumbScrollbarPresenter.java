/*
 * Draws a horizontal scroll indicator for the thumbnail list as the background of the progress
 * view. onCreate sets the drawable's colors and shows the view. On every scroll it recomputes the
 * position and the visible fraction from the list's scroll metrics and passes them to the
 * drawable. Over-scroll events go to a TutorialThumbScrollbarListener that is given this
 * presenter.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.business.skill.widget.OverScrollLayer;
import com.kuaishou.athena.business.skill.widget.ScrollIndicatorDrawable;
import com.kuaishou.athena.model.TutorialInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public class TutorialThumbScrollbarPresenter extends Presenter {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.over_scroll)
  OverScrollLayer overscrollLayer;
  @BindView(R.id.progress)
  View progressView;

  TutorialInfo tutorialInfo;

  ScrollIndicatorDrawable scrollbarDrawable = new ScrollIndicatorDrawable();


  @Override
  protected void onCreate() {
    super.onCreate();
    scrollbarDrawable.lineColor = 0xffe2e2e2;
    scrollbarDrawable.startColor = 0xff000000;
    scrollbarDrawable.endColor = 0xffffec07;
    ViewCompat.setBackground(progressView, scrollbarDrawable);
    progressView.setVisibility(View.VISIBLE);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Despite the names, range holds the visible extent and extend holds the total scroll
        // range.
        float range = recyclerView.computeHorizontalScrollExtent();
        float offset = recyclerView.computeHorizontalScrollOffset();
        float extend = recyclerView.computeHorizontalScrollRange();
        if (scrollbarDrawable == null || recyclerView.getAdapter() == null) {
          return;
        }
        // With 5 items the threshold is 4/5 = 0.8; with 0 or 1 item it is 1. The count is whatever
        // the list's current adapter reports.
        scrollbarDrawable.gradientThreshold = recyclerView.getAdapter().getItemCount() > 1 ?
            (recyclerView.getAdapter().getItemCount() - 1f) / recyclerView.getAdapter().getItemCount() : 1f;
        // An offset of 300, extent of 1000 and range of 4000 give 0.075 and 0.25. A zero range
        // passes 1 for both, so the drawable never receives NaN or infinity.
        scrollbarDrawable.update(extend == 0 ? 1f : offset / extend, extend == 0 ? 1f : range / extend, 0);
      }
    });
    overscrollLayer.addOverScrollListener(new TutorialThumbScrollbarListener(this));
  }
}

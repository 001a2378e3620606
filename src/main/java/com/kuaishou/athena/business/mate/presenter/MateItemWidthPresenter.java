/*
 * Sets each item's width on bind: with one column it fills the parent, otherwise it splits the
 * measured parent width by columnCount, falling back to a screen-based width computed in onCreate
 * when no measured parent is available.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.KwaiApp;

public class MateItemWidthPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  View container;

  private int columnCount;
  private int itemWidth;
  private int minItemWidth;

  @Override
  protected final void onCreate() {
    super.onCreate();
    // Default is a quarter of the screen, widened to a third when a quarter is below minItemWidth;
    // on a 1080 px screen that is 270, or 360 under a 300 minimum.
    itemWidth = KwaiApp.getScreenWidth() / 4;
    if (itemWidth < minItemWidth) itemWidth = KwaiApp.getScreenWidth() / 3;
  }

  @Override
  protected final void onBind() {
    super.onBind();
    ViewGroup.LayoutParams lp = rootView.getLayoutParams();
    if (lp != null)
      if (columnCount == 1) {
        rootView.getLayoutParams().width = -1;
      } else {
        int width = itemWidth;
        View parent = container != null ? container :
            (rootView.getParent() instanceof View ? (View) rootView.getParent() : null);
        if (parent != null && parent.getWidth() != 0 && columnCount > 0) {
          width = parent.getWidth() / columnCount;
          if (width < minItemWidth) {
            // Drops one column when items would be too narrow, e.g. 1080 / 4 = 270 under a 300
            // minimum becomes 1080 / 3 = 360; columnCount is at least 2 here, so the divisor is
            // never zero.
            width = parent.getWidth() / (columnCount - 1);
          }
        }
        lp.width = width;
      }
  }
}

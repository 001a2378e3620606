/*
 * Handles a tab click by running the tab's own click listener first and then, unless the tab
 * suppresses scrolling, jumping the pager to the tab's position without animation.
 */
package com.kuaishou.athena.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

final class TabClickListener implements View.OnClickListener {
  final PagerSlidingTabStrip.Tab tab;
  final ViewPager pager;
  final int position;

  TabClickListener(PagerSlidingTabStrip.Tab tab, ViewPager pager, int position) {
    this.tab = tab;
    this.pager = pager;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    if (tab.clickListener != null) {
      tab.clickListener.onClick(v);
    }
    if (!tab.suppressScroll) {
      pager.setCurrentItem(position, false);
    }
  }
}

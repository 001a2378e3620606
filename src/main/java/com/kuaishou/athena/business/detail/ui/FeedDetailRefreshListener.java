/*
 * Pull-to-refresh callback that asks the pager's data source to reload, and does nothing while the
 * pager has no data source.
 */
package com.kuaishou.athena.business.detail.ui;

import com.kuaishou.athena.widget.refresh.RefreshLayout;

final class FeedDetailRefreshListener implements RefreshLayout.OnRefreshListener {
    private final FeedDetailViewPager viewPager;

    FeedDetailRefreshListener(FeedDetailViewPager viewPager) {
        this.viewPager = viewPager;
    }


    @Override
    public void onRefresh() {
        if (viewPager.dataSource != null) {
            viewPager.dataSource.refresh();
        }
    }
}

package com.kuaishou.athena.widget.refresh;

/**
 * The header view of a RefreshLayout, told how far it is pulled and when refreshing starts and
 * ends.
 */
public interface IRefreshStatus {
    void resetRefresh();

    void startRefresh();

    void stopRefresh();

    /**
     * pullProgress is 1 at the distance that triggers a refresh.
     */
    void onPullProgress(float pullDistance, float pullProgress);
}

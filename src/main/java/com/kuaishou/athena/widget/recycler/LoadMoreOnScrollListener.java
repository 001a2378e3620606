package com.kuaishou.athena.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.velbeno.page.list.PageDataSource;

/**
 * Loads the next page when the list is scrolled to within a few rows of its end.
 */
public final class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int PRELOAD_ROWS = 3;
    private final PageDataSource<?, ?> pageLoader;

    public LoadMoreOnScrollListener(PageDataSource<?, ?> pageLoader) {
        this.pageLoader = pageLoader;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (layoutManager != null && lastVisible >= layoutManager.getItemCount() - 1 - PRELOAD_ROWS) {
            // The source ignores the request while one is open or no page is left.
            pageLoader.requestPage();
        }
    }
}

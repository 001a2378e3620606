/*
 * Gives each item space through its offsets: in a grid, split so every column ends up the same
 * width; in any other list, only on the item's left.
 */
package com.kuaishou.athena.widget.recycler;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space between list items: between the columns and rows of a grid, before each item of a
 * linear list. includeEdge also spaces the outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    public boolean includeEdge = true;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The column comes from the position alone, which holds only while every item spans
            // one column.
            int column = position % spanCount;
            if (includeEdge) {
                // Example, space 12 with 3 columns: column 0 gets left 12, right 4; column 1 gets
                // 8 and 8; column 2 gets 4 and 12. Each gap between columns is 12 and each item
                // loses 16, so the columns stay equal.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
                outRect.top = position < spanCount ? space : 0;
                outRect.bottom = space;
            } else {
                // Same numbers without edges: column 0 gets 0 and 8, column 1 gets 4 and 4, column
                // 2 gets 8 and 0; the gaps stay 12 and each item loses 8.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
                outRect.top = position >= spanCount ? space : 0;
            }
        } else if (position > 0 || includeEdge) {
            outRect.left = space;
        }
    }
}

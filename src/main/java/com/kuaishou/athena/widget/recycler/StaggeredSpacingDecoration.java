/*
 * Sets item offsets for a two-column StaggeredGridLayoutManager: half the spacing on each inner
 * side, edgeSpacing on the outer edges, and spacing above every item except those in the first
 * row. Columns come from each view's span index, while rows are computed from adapter positions.
 */
package com.kuaishou.athena.widget.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both values are fixed here, whatever is passed to the constructor.
     */
    private final int spanCount = 2;
    private final int verticalSpacing = 0;
    private final int edgeSpacing;
    private final int spacing;

    // 列数固定为2，纵向间距固定为0，前两个参数不使用
    public StaggeredSpacingDecoration(int verticalSpacing, int spanCount, int edgeSpacing, int spacing) {
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Counts every adapter item, including any headers and footers the adapter adds.
        int totalSpanSize = parent.getAdapter().getItemCount();

        int position = parent.getChildAdapterPosition(view);

        // Requires StaggeredGridLayoutManager layout params; other params make this cast throw.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.top = spacing ;
        outRect.bottom = 0;

        // With spacing 10 and edgeSpacing 16, the left column gets left 16 and right 5, and the
        // right column gets left 5 and right 16.
        if (spanIndex == 0) {
            outRect.left = edgeSpacing;
        } else if (spanIndex == spanCount - 1) {
            outRect.right = edgeSpacing;
        }

        boolean isFirstRow = position < spanCount;
        // Rows are counted as position / 2. With 7 items the last index is 6, in row 3, so only
        // position 6 is in the last row; with 8 items, positions 6 and 7 are.
        boolean isLastRow = (totalSpanSize-1) / spanCount == position / spanCount;
        if (isFirstRow) {
            outRect.top = verticalSpacing;
        } else if (isLastRow) {
            outRect.bottom = verticalSpacing;
        }
    }
}

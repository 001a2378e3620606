/*
 * Adds vertical gaps around RecyclerView items of one adapter view type and draws a thin
 * horizontal line above each such item except the first one attached. getItemOffsets reserves the
 * space item by item. onDrawOver later walks the attached children in order and paints into the
 * reserved top gap, so both methods depend on the same groupViewType and spacing fields.
 */
package com.kuaishou.athena.business.get.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

/**
 * 为 viewType 等于 {@link #groupViewType} 的条目上下留出间距，
 * 并在除第一个可见的此类条目外，在每个此类条目上方画一条分割线
 */
public final class GroupDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Paints a one-pixel line in the divider color resource and is reused for every drawLine call.
     */
    Paint dividerPaint;
    /**
     * Left and right inset of the line in pixels, converted from 16dp, so the line spans the width
     * minus twice this value.
     */
    int lineInset;
    int topSpacing, bottomSpacing;
    /**
     * Starts at 0, so by default items whose adapter view type is 0 get the gaps and the lines.
     */
    int groupViewType;

    public GroupDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_color));
        dividerPaint.setStrokeWidth(1);
        lineInset = DisplayUtil.dip2px(context, 16);
        topSpacing = DisplayUtil.dip2px(context, 24);
        bottomSpacing = DisplayUtil.dip2px(context, 24);
        groupViewType = 0;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            if (adapter.getItemViewType(childAdapterPosition) == groupViewType) {
                // Overwrites all four offsets: no horizontal gap, topSpacing above and
                // bottomSpacing below; items of other view types keep the rect they came in with.
                rect.set(0, topSpacing, 0, bottomSpacing);
            }
        }
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            boolean isFirstChild = true;
            int childCount = parent.getChildCount();
            // Children are visited in getChildAt order, so the skipped item is the first attached
            // group item, which may sit partly off screen.
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                if (adapter.getItemViewType(parent.getChildAdapterPosition(childView)) == groupViewType) {
                    if (isFirstChild) {
                        isFirstChild = false;
                        continue;
                    }
                    // Places the line bottomSpacing pixels above the item's top; with both
                    // spacings at 24dp, this is the outer edge of the top gap reserved in
                    // getItemOffsets.
                    int top = childView.getTop() - bottomSpacing;
                    c.drawLine(lineInset, top, parent.getWidth() - lineInset, top, dividerPaint);
                }
            }
        }
    }
}

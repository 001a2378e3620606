package com.kuaishou.athena.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Told of a click on a view inside a list item, with the item's holder.
 */
public interface ItemClickListener<VH extends RecyclerView.ViewHolder> {
    void onItemClick(View view, VH holder);
}

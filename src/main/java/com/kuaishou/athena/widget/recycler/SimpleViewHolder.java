/*
 * Concrete ViewHolder that just holds the given view.
 */
package com.kuaishou.athena.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 简单的ViewHolder，直接持有传入的View
 */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}

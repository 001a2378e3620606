/*
 * Adapter with exactly one item: a view inflated once from a layout resource and reused for every
 * holder it creates, with an optional callback run on each bind.
 */
package com.kuaishou.athena.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.utility.Callback;

public final class SingleViewAdapter<T extends View> extends RecyclerView.Adapter {
    public Callback<T> viewBinder;
    int layoutId;
    T view;

    public SingleViewAdapter(int layoutId) {
        this.layoutId = layoutId;
        // Resource id 0 is rejected with IllegalArgumentException.
        if (layoutId == 0) {
            throw new IllegalArgumentException("invalid layout resource!");
        }
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated only on the first call; later holders wrap the same instance.
        if (view == null) {
            view = (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        return new SimpleViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (viewBinder != null) {
            // The binder receives the cached view rather than holder.itemView; when no binder is
            // set, binding does nothing.
            viewBinder.call(view);
        }
    }
}

/*
 * Keeps the rows in a public list that subclasses bind from, and every mutator ends with
 * notifyDataSetChanged, so changes redraw all rows rather than animating single ones.
 */
package com.kuaishou.athena.widget.recycler;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a plain list of items; every change redraws the list.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Public and replaceable: after replaceItems this is the caller's own list, so later changes
     * by either side act on the same list, and setItems or clearItems clear it.
     */
    public List<T> items = new ArrayList<>();

    /** Null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int positionOf(T item) {
        return items.indexOf(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list leaves the adapter empty; the single notification comes from addItems.
     */
    public void setItems(Collection<T> list) {
        items.clear();
        addItems(list);
    }

    public void replaceItems(List<T> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Notifies even when the list is null.
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }
}

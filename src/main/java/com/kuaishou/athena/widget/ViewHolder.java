package com.kuaishou.athena.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * Kept as a list row's tag: finds the row's child views once and hands back the same view later.
 */
public class ViewHolder {
    private final View root;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View root) {
        this.root = root;
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}

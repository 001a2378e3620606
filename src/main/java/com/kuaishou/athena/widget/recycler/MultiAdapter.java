package com.kuaishou.athena.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.velbeno.utility.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Shows several adapters one after another in one list. Each child keeps its own view types and
 * rows, and a change it reports redraws the whole list.
 */
public final class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    /** Each child's release callback, keyed by the child's hash code shifted left by 4. */
    public final SparseArray<Callback> releaseCallbacks = new SparseArray<>();
    /** Global view type -> {child index, child view type}. */
    private final List<int[]> viewTypes = new ArrayList<>();

    /**
     * itemGetter reads a row's item from the child; release frees a child's row. Either may be
     * null.
     */
    public <VH extends RecyclerView.ViewHolder, A extends RecyclerView.Adapter<VH>> void addAdapter(
            A adapter, BiFunction<A, Integer, ?> itemGetter, Callback<VH> release) {
        adapters.add(adapter);
        if (release != null) {
            releaseCallbacks.put(adapter.hashCode() << 4, release);
        }
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /** {child index, position in the child} of a list position. */
    private int[] locate(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < count) {
                return new int[]{i, position};
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int childType = adapters.get(at[0]).getItemViewType(at[1]);
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewTypes.get(i)[0] == at[0] && viewTypes.get(i)[1] == childType) {
                return i;
            }
        }
        viewTypes.add(new int[]{at[0], childType});
        return viewTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] type = viewTypes.get(viewType);
        return adapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        adapters.get(at[0]).onBindViewHolder(holder, at[1]);
    }
}

package com.kuaishou.athena.widget.recycler;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smile.inject.core.provider.NamedConsumer;
import com.velbeno.page.list.PageDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are bound by presenters: each row gets the view from onCreateItemView
 * and the presenter from onCreatePresenter, and is bound with its item, the caller context, the
 * fragment ("FRAGMENT"), its position ("ADAPTER_POSITION") and the detail list ("DETAIL_PAGE_LIST").
 */
public abstract class FeedAdapter<T> extends RecyclerView.Adapter<FeedAdapter.PresenterHolder> {
    public final List<T> items = new ArrayList<>();
    private final List<PresenterHolder> holders = new ArrayList<>();
    private Fragment fragment;
    private PageDataSource request;

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract RecyclerPresenter onCreatePresenter(int viewType);

    /**
     * An extra object every row's presenters are bound with; none by default.
     */
    public Object getCallerContext() {
        return null;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Replaces the items; the caller notifies.
     */
    public void setList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addAll(List<T> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Replaces the item at a row and redraws that row. */
    public void setItem(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /** Redraws a row whose item was changed in place. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * The item shown at a row; subclasses may map rows to items differently.
     */
    public T getItem(int position) {
        return getItemAt(items, position);
    }

    /**
     * The item stored at an index, null when out of range.
     */
    public Object getItemAt(int position) {
        return getItemAt(items, position);
    }

    private static <E> E getItemAt(List<E> list, int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PresenterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreateItemView(parent, viewType);
        RecyclerPresenter presenter = onCreatePresenter(viewType);
        presenter.create(view);
        PresenterHolder holder = new PresenterHolder(view, presenter);
        holders.add(holder);
        return holder;
    }

    /**
     * The list that a row's feed detail page pages through; rows get it as "DETAIL_PAGE_LIST".
     */
    public void setRequest(PageDataSource request) {
        this.request = request;
    }

    @Override
    public void onBindViewHolder(PresenterHolder holder, int position) {
        Object callerContext = getCallerContext();
        NamedConsumer fragmentValue = new NamedConsumer("FRAGMENT", fragment);
        NamedConsumer positionValue = new NamedConsumer("ADAPTER_POSITION", position);
        NamedConsumer requestValue = new NamedConsumer("DETAIL_PAGE_LIST", request);
        if (callerContext != null) {
            holder.presenter.bind(getItem(position), callerContext, fragmentValue, positionValue, requestValue);
        } else {
            holder.presenter.bind(getItem(position), fragmentValue, positionValue, requestValue);
        }
    }

    /**
     * Destroys the presenters of every row made so far.
     */
    public void release() {
        for (PresenterHolder holder : holders) {
            holder.presenter.destroy();
        }
        holders.clear();
    }

    public static class PresenterHolder extends RecyclerView.ViewHolder {
        public final RecyclerPresenter presenter;

        public PresenterHolder(View itemView, RecyclerPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }
}

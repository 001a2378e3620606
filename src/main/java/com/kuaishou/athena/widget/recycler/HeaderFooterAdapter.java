/*
 * Wraps a content adapter so that one RecyclerView shows header items, then the wrapped items,
 * then footer items as a single list. Positions are split by getHeaderCount() and the wrapped
 * adapter's count. Header and footer view types are shifted into negative ranges, so
 * onCreateViewHolder and the attach and detach callbacks can send each holder back to the source
 * it came from. Headers and footers come from a separate header or footer adapter when one is set,
 * or otherwise from plain views kept in a ViewStore. A shared observer re-emits the wrapped
 * adapter's change notifications with positions moved past the headers.
 */
package com.kuaishou.athena.widget.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.utility.config.GlobalConfig;

import java.util.List;

/**
 * header footer adapter for RecyclerView
 */
public final class HeaderFooterAdapter extends RecyclerView.Adapter {
    // header/footer 的 viewType 偏移量
    private static final int BASE_HEADER = -1024;
    /**
     * Header types fall in [BASE_HEADER, headerTypeLimit] and footer types in [BASE_FOOTER,
     * footerTypeLimit], so header key 0 becomes -1024 and footer key 3 becomes -2045. A
     * wrapped-adapter type inside either range would be routed as a header or footer. Footer keys
     * must stay below 1024 so that footer types stay below BASE_HEADER, because isHeaderType is
     * checked first.
     */
    private static final int BASE_FOOTER = -2048;

    /**
     * Set by setupGridLayout when the layout manager is a StaggeredGridLayoutManager. It is read
     * only in wrapViewHolder, so it affects only holders created after that call.
     */
    private boolean staggered;
    RecyclerView.Adapter wrappedAdapter;
    /**
     * 由于存在自定义adapter的方式来处理header、footer的内容及类型，
     * 因此需要标记每种类型对应的上限值，
     * 方便在进行类型计算的时候，判断当前类型是否在范围内。
     * 每次getItemViewType时都会更新上限
     */
    private int footerTypeLimit = -0x0800;
    /**
     * Both limits start equal to their base, so until getItemViewType has run only the type for
     * key 0 is recognized. Math.max only raises them; they never drop back when a view is removed.
     */
    private int headerTypeLimit = -0x0400;

    // 上次通知时wrappedAdapter的item个数，-1表示尚未记录
    int lastItemCount = -1;

    /**
     * When non-null, this adapter supplies the header count, types, holders and binding instead of
     * headerViews. Header positions start at 0, so they are passed to it unchanged.
     */
    private RecyclerView.Adapter headerAdapter;
    /**
     * When non-null, this adapter replaces footerViews. It receives positions relative to the
     * first footer, that is, the outer position minus the header count and the wrapped count.
     */
    public RecyclerView.Adapter footerAdapter;

    /**
     * Plain footer views, keyed in the order they were added. They are used only while
     * footerAdapter is null.
     */
    private final ViewStore footerViews;
    private final ViewStore headerViews;
    /**
     * Registered on the wrapped adapter by the constructor, and registered again in
     * onAttachedToRecyclerView.
     */
    public final RecyclerView.AdapterDataObserver dataObserver;

    public HeaderFooterAdapter(RecyclerView.Adapter wrapped) {
        this(wrapped, null, null);
    }

    /**
     * Header and footer lists are copied into ViewStores with keys 0, 1, 2… in list order; a null
     * list gives an empty store. The observer is registered on the wrapped adapter before the
     * constructor returns.
     */
    public HeaderFooterAdapter(RecyclerView.Adapter wrapped, List<View> headers, List<View> footers) {
        wrappedAdapter = wrapped;
        headerViews = new ViewStore(headers);
        footerViews = new ViewStore(footers);
        // Forwards wrapped-adapter changes shifted past the headers. Notification exceptions are
        // swallowed, except that with GlobalConfig.isDebug they are rethrown as
        // IllegalStateException.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                int now = wrappedAdapter.getItemCount();
                notifyDataSetChanged();
                // When an earlier count is recorded and the wrapped list is now empty or has a
                // different size, a full refresh is sent; otherwise only the content range
                // starting after the headers is marked changed. For example, last 10 and now 12
                // gives a full refresh, while last 10 and now 10 with 2 headers gives
                // notifyItemRangeChanged(2, 10). The first call, with lastItemCount -1, always
                // takes the range branch.
                if (lastItemCount != -1 && (now == 0 || now != lastItemCount)) {
                    try {
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        if (GlobalConfig.isDebug) {
                            throw new IllegalStateException(e);
                        }
                    }
                } else {
                    try {
                        notifyItemRangeChanged(getHeaderCount(), now);
                    } catch (Exception e) {
                        if (GlobalConfig.isDebug) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                // Stores the count that the next onChanged compares against.
                lastItemCount = now;
            }

            @Override
            public final void onItemRangeChanged(int positionStart, int itemCount) {
                lastItemCount = wrappedAdapter.getItemCount();
                try {
                    // Shifts wrapped positions past the headers: with 2 headers, a wrapped change
                    // at 0..3 is reported at outer positions 2..5.
                    notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
                } catch (Exception e) {
                    if (GlobalConfig.isDebug) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                lastItemCount = wrappedAdapter.getItemCount();
                try {
                    notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
                } catch (Exception e) {
                    if (GlobalConfig.isDebug) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public final void onItemRangeRemoved(int positionStart, int itemCount) {
                // lastItemCount is not updated here, so a later onChanged compares against the
                // count recorded before this removal.
                try {
                    notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
                } catch (Exception e) {
                    if (GlobalConfig.isDebug) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                try {
                    // Both ends are shifted by the header count; itemCount is not forwarded, so
                    // one item is reported as moved.
                    notifyItemMoved(getHeaderCount() + fromPosition, getHeaderCount() + toPosition);
                } catch (Exception e) {
                    if (GlobalConfig.isDebug) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        };
        wrapped.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the offset added in getItemViewType. For example, type -1022 becomes header key
        // 2, which headerViews.getView looks up by key, not by index.
        if (isHeaderType(viewType)) {
            // 减去getItemViewType方法中为了和wrappedAdapter的类型区分而增加的类型值
            viewType -= BASE_HEADER;
            // A header adapter receives its own unshifted type, the same value its getItemViewType
            // returned.
            return headerAdapter == null ? wrapViewHolder(headerViews.getView(viewType)) : headerAdapter.onCreateViewHolder(parent, viewType);
        } else if (isFooterType(viewType)) {
            viewType -= BASE_FOOTER;
            return footerAdapter == null ? wrapViewHolder(footerViews.getView(viewType)) : footerAdapter.onCreateViewHolder(parent, viewType);
        } else {
            // Any type outside both ranges belongs to the wrapped adapter, which receives it
            // unchanged.
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Content positions are shifted back by the header count before reaching the wrapped
        // adapter. Plain header or footer views, with no header or footer adapter set, get no bind
        // call, because the view itself is the content.
        if (position >= getHeaderCount() && position < getHeaderCount() + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        } else if (position < getHeaderCount() && headerAdapter != null) {
            headerAdapter.onBindViewHolder(holder, position);
        } else if (position >= getHeaderCount() + wrappedAdapter.getItemCount() && footerAdapter != null) {
            footerAdapter.onBindViewHolder(holder, position - getHeaderCount() - wrappedAdapter.getItemCount());
        }
    }

    @Override
    public final int getItemViewType(int position) {
        /*
         * 判断position的范围，
         * 小于headerCount是headerview范围；
         * headerCount到headerCount + wrappedAdapter.getItemCount()之间是内容范围；
         * 大于等于headerCount + wrappedAdapter.getItemCount()则是footerview范围
         */
        if (isHeaderPosition(position)) {
            // Example with 1 header view (key 0), 5 wrapped items and footer keys 0 and 1:
            // position 0 gives -1024; positions 1–5 give the wrapped types of items 0–4; position
            // 6 gives -2048; position 7 gives -2047.
            if (headerAdapter != null) {
                position = headerAdapter.getItemViewType(position);
            } else {
                // getKeyAt maps the index to the stored key. Keys can have gaps after a removal,
                // so the type follows the view's key, not its position.
                position = headerViews.getKeyAt(position);
            }
            // 避免类型重叠，加上一个负的偏移量
            position += BASE_HEADER;
            headerTypeLimit = Math.max(position, headerTypeLimit);
        } else if (isFooterPosition(position)) {
            // Converts the outer position to an index counted from the first footer.
            position -= wrappedAdapter.getItemCount() + getHeaderCount();

            if (footerAdapter != null) {
                position = footerAdapter.getItemViewType(position);
            } else {
                position = footerViews.getKeyAt(position);
            }

            position += BASE_FOOTER;
            footerTypeLimit = Math.max(position, footerTypeLimit);
        } else {
            // 正常的itemViewType
            position = wrappedAdapter.getItemViewType(position - getHeaderCount());
        }
        // The position variable has been reused to hold the computed type.
        return position;
    }

    @Override
    public final int getItemCount() {
        // 总个数由头部，底部和内容构成
        return getFooterCount() + getHeaderCount() + wrappedAdapter.getItemCount();
    }

    // 有headerAdapter时返回其item个数，
    // 否则返回headerView个数
    public final int getHeaderCount() {
        // With a header adapter set, header views are ignored both for counting and for creating
        // holders.
        return headerAdapter != null ? headerAdapter.getItemCount() : headerViews.views.size();
    }

    // 返回footerview个数
    public final int getFooterCount() {
        return footerAdapter != null ? footerAdapter.getItemCount() : footerViews.views.size();
    }

    public final boolean isHeaderPosition(int position) {
        // Any position below the header count counts as a header, including negative ones.
        return position < getHeaderCount();
    }

    public final boolean isFooterPosition(int position) {
        // Every position at or beyond the end of the content counts as a footer, even one past
        // getItemCount().
        return position >= getHeaderCount() + wrappedAdapter.getItemCount();
    }

    /**
     * 根据viewType 判断是否在footer范围
     */
    private boolean isFooterType(int viewType) {
        // A type counts as a footer only inside the range seen so far by getItemViewType.
        return viewType >= BASE_FOOTER && viewType <= footerTypeLimit;
    }

    /**
     * 根据viewType 判断是否在header范围
     */
    private boolean isHeaderType(int viewType) {
        return viewType >= BASE_HEADER && viewType <= headerTypeLimit;
    }

    /**
     * Sends a full refresh, swallowing any exception unless GlobalConfig.isDebug is set, in which
     * case it is rethrown wrapped in IllegalStateException.
     */
    private void notifyDataChangedSafely() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            if (GlobalConfig.isDebug) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final boolean removeFooterView(View view) {
        // SparseArray.indexOfValue compares by reference, so only this exact view instance
        // matches. If it is absent, the method returns false and sends no notification.
        int index = footerViews.views.indexOfValue(view);
        boolean removed = false;
        if (index < 0) {
            removed = false;
        } else {
            // The removed key is not reused, because nextIndex is left unchanged.
            footerViews.views.removeAt(index);
            removed = true;
        }

        if (removed) {
            notifyDataChangedSafely();
        }
        return removed;
    }

    public final void addFooterView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }

        boolean added = false;
        // A view that is already present is ignored and causes no refresh, so calling this
        // repeatedly adds the view once.
        int index = footerViews.views.indexOfValue(view);
        if (index >= 0) {
            added = false;
        } else {
            // The new key is greater than every existing key, so the footer appears after all
            // current footers.
            footerViews.views.put(footerViews.nextIndex++, view);
            added = true;
        }

        if (added) {
            notifyDataChangedSafely();
        }
    }

    /**
     * 封装view为一个RecyclerView的viewHolder对象
     */
    private RecyclerView.ViewHolder wrapViewHolder(final View view) {
        // Replaces the view's layout params each time a holder is created for it, filling the
        // width and wrapping the height.
        if (staggered) {
            // 瀑布流中header/footer占满整行
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /*
      根据LayoutManager类型让header/footer占满整行
     */
    public final void setupGridLayout(RecyclerView recyclerView) {
        // For a GridLayoutManager, installs a span lookup that gives header and footer positions
        // the full span count and every content item one span, replacing any lookup set earlier.
        // Call this after the layout manager has been set on the RecyclerView.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) recyclerView.getLayoutManager();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // 设置每个view占据多少个Span column(与layoutManager的spanCount对应)
                    return isHeaderPosition(position) || isFooterPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            staggered = true;
        }
    }
    //-----------------------------------------recyclerview adapter proxy methods-------------------------------

    @Override
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Routes the callback by view type. With staggered layout params, headers and footers are
        // set to full span and content items are set back to a single column.
        super.onViewAttachedToWindow(holder);

        int viewType = holder.getItemViewType();
        if (isHeaderType(viewType)) {
            if (headerAdapter != null) {
                headerAdapter.onViewAttachedToWindow(holder);
            }
            if (isFullSpan(holder)) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        } else if (isFooterType(viewType)) {
            if (footerAdapter != null) {
                footerAdapter.onViewAttachedToWindow(holder);
            }
            if (isFullSpan(holder)) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        } else {
            wrappedAdapter.onViewAttachedToWindow(holder);
            if (isFullSpan(holder)) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(false);
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Plain header and footer views, with no adapter behind them, receive no detach callback.
        super.onViewDetachedFromWindow(holder);

        int viewType = holder.getItemViewType();
        if (isHeaderType(viewType)) {
            if (headerAdapter != null) {
                headerAdapter.onViewDetachedFromWindow(holder);
            }
        } else if (isFooterType(viewType)) {
            if (footerAdapter != null) {
                footerAdapter.onViewDetachedFromWindow(holder);
            }
        } else {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    // 是否使用瀑布流的LayoutParams
    private static boolean isFullSpan(RecyclerView.ViewHolder holder) {
        // True whenever the holder's view carries StaggeredGridLayoutManager params, whatever
        // their current full-span setting.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        return lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams;
    }
    @Override
    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Unregistering first keeps dataObserver from being registered twice, which the platform
        // Observable rejects with IllegalStateException.
        if (wrappedAdapter.hasObservers()) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        if (headerAdapter != null) {
            headerAdapter.onAttachedToRecyclerView(recyclerView);
            if (headerAdapter.hasObservers()) {
                headerAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            headerAdapter.registerAdapterDataObserver(dataObserver);
        }
        if (footerAdapter != null) {
            footerAdapter.onAttachedToRecyclerView(recyclerView);
            if (footerAdapter.hasObservers()) {
                footerAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            footerAdapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops forwarding wrapped changes once this adapter leaves the RecyclerView.
        if (wrappedAdapter.hasObservers()) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        if (headerAdapter != null) {
            headerAdapter.onDetachedFromRecyclerView(recyclerView);
            headerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (footerAdapter != null) {
            footerAdapter.onDetachedFromRecyclerView(recyclerView);
            footerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
    }
    //-----------------------------------------recyclerview adapter proxy methods-------------------------------

    /**
     * 以递增的key保存header/footer的view
     */
    static final class ViewStore {
        /**
         * The next key to hand out. It only grows, so keys stay unique and follow the order in
         * which views were added.
         */
        int nextIndex = 0;
        /**
         * SparseArray keeps its keys sorted, so index order matches key order and therefore the
         * order of addition.
         */
        final SparseArray<View> views = new SparseArray<>();

        ViewStore() {
            this(null);
        }

        ViewStore(List<View> views) {
            if (views != null) {
                for (View view : views) {
                    this.views.put(nextIndex++, view);
                }
            }
        }

        /**
         * Looks the view up by key, not by index; an unknown key returns null.
         */
        final View getView(int index) {
            return views.get(index);
        }

        /**
         * 获取index位置的view所对应的类型值
         */
        final int getKeyAt(int index) {
            // Returns -1 for an out-of-range index; in getItemViewType that yields a type outside
            // both ranges.
            return index >= 0 && index < views.size() ? views.keyAt(index) : -1;
        }
    }
}

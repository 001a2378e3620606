/*
 * Abstract base fragment that shows a paged list in a RecyclerView and keeps it in step with a
 * PageDataSource. onCreateView inflates the layout and finds the list; onViewCreated then sets the
 * layout manager, wraps the subclass's FeedAdapter in a HeaderFooterAdapter, wires
 * pull-to-refresh, creates the data source and tips controller, registers itself as a listener and
 * starts the first refresh. Finished pages come back through onFinishLoading, which replaces the
 * adapter's list or appends only the new tail, and failures come back through onError.
 * onDestroyView detaches the listeners and releases the adapter, and onDestroy clears the
 * RecyclerView's adapter.
 */
package com.kuaishou.athena.widget.recycler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.refresh.RefreshDelegate;
import com.kuaishou.athena.widget.refresh.RefreshLayout;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.page.list.PageListener;
import com.velbeno.page.list.PageProvider;
import com.velbeno.utility.utils.NetworkUtils;

import java.util.List;

public abstract class RecyclerFragment<MODEL> extends BaseFragment implements RefreshDelegate,
        PageListener, PageProvider<MODEL> {

    /**
     * Owns the loaded items; pageList is filled from pageLoader.getItems().
     */
    protected PageDataSource<?, MODEL> pageLoader;
    /**
     * Public so the tips controller can add and remove footer views on it.
     */
    public HeaderFooterAdapter headerFooterAdapter;
    public FeedAdapter<MODEL> pageList;

    protected View rootView;
    protected RecyclerView recyclerView;

    protected TipsCallback tipsController;

    /**
     * Kept so onDestroyView can remove the same listener instance.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * The layout must contain R.id.recycler_view; R.id.refresh_layout is optional and
     * null-checked.
     */
    protected int getLayoutResId() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    // 限制类型0的回收池最多缓存30个ViewHolder
    protected final void limitRecycledViewPool() {
        // Applies only to view type 0. Other view types keep the pool's default limit; holders
        // already cached beyond 30 are dropped from the end.
        this.recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 30);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework attaches the returned view
        // itself.
        this.rootView = inflater.inflate(getLayoutResId(), container, false);

        this.recyclerView = this.rootView.findViewById(R.id.recycler_view);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // 拖动时禁止父布局拦截触摸事件
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerFragment.this.recyclerView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });

        return this.rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 把系统权限回调事件分发给子 fragment
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> frags = fm.getFragments();
        if (frags != null) {
            for (Fragment frag : frags) {
                if (frag != null) {
                    frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fm = getChildFragmentManager();
        if (fm != null) {
            List<Fragment> frags = fm.getFragments();
            if (frags != null && !frags.isEmpty()) {
                for (Fragment frag : frags) {
                    // Only fragments that are added and not being removed receive the result.
                    if (frag != null && frag.isAdded() && !frag.isRemoving()) {
                        frag.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no item animator, change notifications are applied without add, remove or change
        // animations.
        this.recyclerView.setItemAnimator(null);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        this.recyclerView.setLayoutManager(layoutManager);

        this.pageList = createPageList();
        // Header and footer lists are read once, here, when the adapter is created.
        this.headerFooterAdapter = new HeaderFooterAdapter(this.pageList, getHeaderViews(), getFooterViews());
        this.recyclerView.setAdapter(this.headerFooterAdapter);

        // refresh layout
        this.refreshLayout = this.rootView.findViewById(R.id.refresh_layout);
        if (this.refreshLayout != null) {
            // Without refresh, the layout is disabled so pulling does nothing.
            if (isRefreshEnabled()) {
                this.refreshLayout.setNestedScrollingEnabled(true);
                this.refreshLayout.setOnRefreshListener(this.refreshListener);
            } else {
                this.refreshLayout.setEnabled(false);
            }
        }

        // Created after the adapter is set, because RecyclerTipsController's constructor reads the
        // RecyclerView and adds a footer to headerFooterAdapter.
        this.pageLoader = createDataSource();
        this.tipsController = createTipsController();

        // Registered before requestData so that results of the first refresh reach onFinishLoading
        // and onError.
        this.pageLoader.addListener(this);
        this.pageList.setFragment(this);
        // Shows whatever the loader already holds before the first refresh completes.
        this.pageList.setList(this.pageLoader.getItems());
        this.pageList.notifyDataSetChanged();

        this.scrollListener = new LoadMoreOnScrollListener(this.pageLoader);
        this.recyclerView.addOnScrollListener(this.scrollListener);

        requestData();
    }

    @Override
    public final void requestData() {
        // A no-op before onViewCreated, because pageLoader is still null then.
        if (isAutoLoadEnabled() && this.pageLoader != null) {
            this.pageLoader.refresh();
        }
    }

    public final void setRefreshing(boolean refreshing) {
        // Does nothing when refresh is disabled or the layout has no refresh view.
        if (isRefreshEnabled() && this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(refreshing);
        }
    }

    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Reloads only if the list is empty when the fragment becomes visible.
        if (isEmpty()) {
            requestData();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    protected final boolean isEmpty() {
        // False while pageList is null, so nothing is requested before the view exists.
        return pageList != null && pageList.getItemCount() == 0;
    }

    /**
     * Null means no headers; HeaderFooterAdapter treats a null list as empty.
     */
    public List<View> getHeaderViews() {
        return null;
    }

    protected List<View> getFooterViews() {
        return null;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext()) {

            @Override
            public final void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                super.onDetachedFromWindow(view, recycler);
            }
        };
    }

    protected TipsCallback createTipsController() {
        // Must be called after headerFooterAdapter and recyclerView are set, because the
        // controller's constructor reads both.
        return new RecyclerTipsController(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        this.recyclerView.clearOnChildAttachStateChangeListeners();

        // From here on the loader no longer calls onFinishLoading or onError on this fragment.
        this.pageLoader.removeListener(this);
        this.pageList.release();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (recyclerView != null) {
            // Clearing the adapter makes RecyclerView call
            // HeaderFooterAdapter.onDetachedFromRecyclerView, which unregisters its observer.
            recyclerView.setAdapter(null);
        }
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Handles pull-to-refresh. When auto-load is off or the network is down, it just stops the
     * spinner; in the offline case it also shows a toast.
     */
    public final class RefreshListener implements RefreshLayout.OnRefreshListener {

        @Override
        public final void onRefresh() {
            if (RecyclerFragment.this.isAutoLoadEnabled()) {
                if (!NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
                    ToastUtil.showToast(R.string.network_unavailable);
                    RecyclerFragment.this.refreshLayout.setRefreshing(false);
                } else {
                    RecyclerFragment.this.pageLoader.refresh();
                }
            } else {
                RecyclerFragment.this.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Package-private and null when the layout has no refresh view.
     */
    RefreshLayout refreshLayout;
    private final RefreshListener refreshListener;

    {
        // Instance initializers run before any constructor body, so the listener exists by the
        // time onViewCreated uses it.
        this.refreshListener = new RefreshListener();
    }

    protected abstract FeedAdapter<MODEL> createPageList();

    protected abstract PageDataSource<?, MODEL> createDataSource();

    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final void showTips(boolean firstPage, boolean showEmpty) {
        // Skipped once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing() && this.tipsController != null) {
            this.tipsController.onStateChanged(firstPage, showEmpty);
        }
    }

    @Override
    public final void onStartLoading(boolean firstPage, boolean showEmpty) {
        showTips(firstPage, showEmpty);
    }

    @Override
    public void onFinishLoading(final boolean firstPage, boolean end) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        final int lastCount = this.pageList.getItemCount();
        // Changing adapter data during a layout pass makes RecyclerView throw, so in that case the
        // update is posted to run after the pass. lastCount is captured before posting.
        if (this.recyclerView.isComputingLayout()) {
            this.recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    // Replaces the whole list on the first page or when the loader now holds fewer
                    // items than the adapter; otherwise it appends only the tail. For example, 20
                    // shown and 30 loaded appends items 20..29, while 20 shown and 15 loaded
                    // replaces the list.
                    if (firstPage || lastCount > RecyclerFragment.this.pageLoader.getItems().size()) {
                        RecyclerFragment.this.pageList.setList(RecyclerFragment.this.pageLoader.getItems());
                        RecyclerFragment.this.pageList.notifyDataSetChanged();
                    } else {
                        RecyclerFragment.this.pageList.addAll(RecyclerFragment.this.pageLoader.getItems().subList(lastCount, RecyclerFragment.this.pageLoader.getItems().size()));
                    }
                }
            });
        } else {
            // Same choice as the posted branch: adapter 20, loader 30 gives addAll of items
            // 20..29.
            if (firstPage || lastCount > this.pageLoader.getItems().size()) {
                this.pageList.setList(this.pageLoader.getItems());
                this.pageList.notifyDataSetChanged();
            } else {
                this.pageList.addAll(this.pageLoader.getItems().subList(lastCount, this.pageLoader.getItems().size()));
            }
        }

        if (tipsController != null) {
            this.tipsController.onSuccess();
        }

        if (!this.pageList.isEmpty() && tipsController != null) {
            this.tipsController.onEmpty();
        }

        // An empty list calls onLoading (which shows the EMPTY tip), a list with more pages calls
        // onRetry (which removes the no-more footer and shows progress), and a finished list calls
        // onHide (which adds the no-more footer).
        if (this.pageList.isEmpty()) {
            if (tipsController != null) {
                this.tipsController.onLoading();
            }
        } else if (this.pageLoader.hasMore()) {
            if (tipsController != null) {
                this.tipsController.onRetry();
            }
        } else {
            if (tipsController != null) {
                this.tipsController.onHide();
            }
        }
    }

    @Override
    public final void onError(boolean firstPage, Throwable error) {
        if (tipsController != null) {
            this.tipsController.onSuccess();
        }

        // Only a first-page failure stops the pull-to-refresh spinner.
        if (firstPage && isRefreshEnabled() && this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }

        // A null error gets no failure tip or toast.
        if (error != null && tipsController != null) {
            this.tipsController.onFailed(firstPage, error);
        }
    }

    @Override
    public final PageDataSource<?, MODEL> getDataSource() {
        return this.pageLoader;
    }

    public final void clearData() {
        if (this.pageLoader != null) {
            // The loader and the adapter are cleared separately; the adapter's own clear decides
            // how the view is notified.
            this.pageLoader.clearItems();
        }
        if (this.pageList != null) {
            this.pageList.clear();
        }
    }

    public final void cancelLoading() {
        if (this.pageLoader != null) {
            this.pageLoader.reset();
        }
    }
}

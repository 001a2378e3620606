/*
 * Pages through feed detail items one screen at a time, using a PageDataSource that this pager
 * listens to for load start, finish and error. bindData attaches the source, fills the adapter and
 * selects the requested item, or keeps its id until the first refresh finishes. It also builds the
 * tips helper, so it must run before any load callback arrives. On the first page, downward pulls
 * go to the refresh view and upward swipes go to the pager. The loading and loadMoreRequested
 * flags allow one page request at a time and decide whether a finished load moves forward. Page
 * switches are logged as SWITCH_DETAIL_PHOTO events, with lastPosition setting the direction.
 */
package com.kuaishou.athena.business.detail.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.viewpager.LoadMoreViewPager;
import com.kwai.kanas.core.log.KanasLog;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.page.list.PageListener;

public class FeedDetailViewPager extends LoadMoreViewPager implements LoadMoreViewPager.OnLoadMoreListener, PageListener {
    /**
     * Set from outside this class and used without a null check in the load callbacks and the page
     * listener.
     */
    FeedDetailPagerAdapter pagerAdapter;
    PageDataSource dataSource;
    /**
     * Y of the last ACTION_DOWN on the first page. Later moves are compared with it.
     */
    private float touchDownY;
    /**
     * Set once a move goes above touchDownY and kept until the next ACTION_DOWN.
     */
    private boolean isSwipingUp;
    /**
     * Set once a move goes below touchDownY and kept until the next ACTION_DOWN. It takes
     * precedence over isSwipingUp.
     */
    private boolean isPullingDown;
    FeedDetailRefreshView refreshLayout;
    /**
     * True from requestMore until onFinishLoading or onError, so no second page request starts
     * meanwhile.
     */
    private boolean loading;
    /**
     * Set by onLoadMore so the next finished load advances one page. It is cleared on every finish
     * and error.
     */
    private boolean loadMoreRequested;
    private TipsCallback tipsController;
    /**
     * Item id to select when the next refresh finishes with items.
     */
    private String pendingItemId;


    public FeedDetailViewPager(Context context) {
        super(context);
    }

    public FeedDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshLayout(FeedDetailRefreshView refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (refreshLayout != null) {
            // The refresh view's pull triggers FeedDetailRefreshListener, which holds this pager.
            refreshLayout.setOnRefreshListener(new FeedDetailRefreshListener(this));
        }
    }

    public final void bindData(PageDataSource dataSource, String itemId) {
        if (this.dataSource != null) {
            // Detaches from the old source first, so its later callbacks no longer reach this
            // pager.
            this.dataSource.removeListener(this);
            this.dataSource = null;
        }
        this.dataSource = dataSource;
        if (this.dataSource != null) {
            this.dataSource.addListener(this);
            if (pagerAdapter != null) {
                // The adapter gets the source's current items right away; with no adapter yet,
                // this step is skipped.
                pagerAdapter.setFeedInfos(this.dataSource.getItems());
            }
            setHasMore(this.dataSource.hasMore());
        }

        // -1 means no item was selected. Example: items with ids [a, b, c] and itemId "b" give
        // currentItem 1; an unknown id leaves -1 and the pager keeps its page.
        int currentItem = -1;
        // A null source also lands here, so the id waits for a refresh that only a later bindData
        // can bring.
        if (this.dataSource == null || this.dataSource.isEmpty()) {
            // Nothing loaded yet: remember the item and select it once the first page arrives
            pendingItemId = itemId;
        } else if (!TextUtils.isEmpty(itemId) && this.dataSource != null && this.dataSource.getItems() != null) {
            for (int i = 0; i < this.dataSource.getItems().size(); i++) {
                FeedInfo feed = (FeedInfo) this.dataSource.getItems().get(i);
                if (feed != null) {
                    if (itemId.equals(feed.mItemId)) {
                        currentItem = i;
                        break;
                    }
                }
            }
        }

        if (currentItem >= 0) {
            setCurrentItem(currentItem);
        }

        // Stored even when -1, so a later selection of page 0 counts as a forward move (0 > -1) in
        // PageSwitchListener.
        lastPosition = currentItem;
        // A new helper is built on each bind and tied to the newly bound source.
        tipsController = new FeedDetailTipsHelper(this, this.dataSource);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            int currentItem = getCurrentItem();
            // Only on the first page does the refresh view see the gesture, so it can track where
            // a pull starts.
            if (currentItem == 0) {
                // Masking with 0xFF strips the pointer index bits, giving the same value as
                // getActionMasked.
                switch (event.getAction() & 0xFF) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownY = event.getY();
                        isSwipingUp = false;
                        isPullingDown = false;
                        break;
                    }

                    default:
                        break;
                }

                if (refreshLayout != null) {
                    refreshLayout.superInterceptTouchEvent(event);
                }
            }

            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            int currentItem = getCurrentItem();
            // <= 0 also covers -1, the value getCurrentItem can report when the adapter holds no
            // pages.
            if (currentItem <= 0) {
                switch (event.getAction() & 0xFF) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownY = event.getY();
                        isSwipingUp = false;
                        isPullingDown = false;
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        // Example: down at y=100 and a move to 90 set isSwipingUp; a later move to
                        // 120 also sets isPullingDown, and the pull branch then takes over the
                        // rest of the gesture.
                        if (event.getY() < touchDownY) {
                            isSwipingUp = true;
                        } else if (event.getY() > touchDownY) {
                            isPullingDown = true;
                        }
                        break;
                    }

                    default:
                        break;
                }

                if (isPullingDown) {
                    // A downward pull on the first page belongs to the refresh view; the pager gets a cancel
                    if (refreshLayout != null) {
                        refreshLayout.superTouchEvent(event);
                    }
                    // Compares the raw action. On the last event of a pull the pager gets a
                    // synthetic cancel so it drops any drag it began.
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // The cancel is built at (0, 0) with no meta state. It is recycled after
                        // use because obtain takes it from a shared pool.
                        MotionEvent cancelEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
                                MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                        super.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    return true;
                } else if (isSwipingUp) {
                    return super.onTouchEvent(event);
                } else {
                    // With no direction yet, as on a bare ACTION_DOWN, both the refresh view and
                    // the pager get the event so either can claim it.
                    if (refreshLayout != null) {
                        refreshLayout.superTouchEvent(event);
                    }
                    return super.onTouchEvent(event);
                }
            } else {
                return super.onTouchEvent(event);
            }
        }

        return false;
    }

    @Override
    public final void onStartLoading(boolean refresh, boolean allowNewRequest) {
        // Start-of-load tips are updated only while the source has no items.
        if (dataSource != null && dataSource.isEmpty()) {
            tipsController.onStateChanged(refresh, allowNewRequest);
        }
    }

    @Override
    public final void onFinishLoading(boolean refresh, boolean hasMore) {
        // onSuccess runs first; then one call is picked by item state: onLoading for an empty
        // source, onRetry when more pages remain, onHide otherwise.
        tipsController.onSuccess();

        if (!dataSource.isEmpty()) {
            tipsController.onEmpty();
        }
        if (dataSource.isEmpty()) {
            tipsController.onLoading();
        } else if (dataSource.hasMore()) {
            tipsController.onRetry();
        } else {
            tipsController.onHide();
        }

        setHasMore(dataSource.hasMore());
        loading = false;

        // A refresh replaces the pager's items and selects the pending item, or page 0.
        if (refresh) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            pagerAdapter.setFeedInfos(dataSource.getItems());

            // Example: items with ids [x, y, z] and pendingItemId "y" select page 1, and an
            // unknown id selects page 0. pendingItemId is cleared only when items arrived, so a
            // refresh with no items keeps it.
            int currentItem = 0;
            if (dataSource != null && !dataSource.isEmpty()) {
                if (!TextUtils.isEmpty(pendingItemId) && dataSource != null && dataSource.getItems() != null) {
                    for (int i = 0; i < dataSource.getItems().size(); i++) {
                        FeedInfo feed = (FeedInfo) dataSource.getItems().get(i);
                        if (feed != null) {
                            if (pendingItemId.equals(feed.mItemId)) {
                                currentItem = i;
                                break;
                            }
                        }
                    }
                }
                pendingItemId = null;
            }

            setCurrentItem(currentItem);
            // Logs the page selected by the refresh with operation type 8.
            if(dataSource!=null && !dataSource.isEmpty()){
                Bundle params = new Bundle();
                params.putString("photo_id", ((FeedInfo) dataSource.getItems().get(currentItem)).mItemId);
                // mAuthorInfo is dereferenced unchecked, so the selected item must carry author info.
                params.putString("author_id", ((FeedInfo) dataSource.getItems().get(currentItem)).mAuthorInfo.userId);
                if (!TextUtils.isEmpty(((FeedInfo) dataSource.getItems().get(currentItem)).mTutorialId)){
                    params.putString("tutorial_id", ((FeedInfo) dataSource.getItems().get(currentItem)).mTutorialId);
                }
                if (!TextUtils.isEmpty(((FeedInfo) dataSource.getItems().get(currentItem)).mSkillId)){
                    params.putString("skill_id", ((FeedInfo) dataSource.getItems().get(currentItem)).mSkillId);
                }
                // The logged index is 1-based: page 0 is logged as 1.
                params.putInt("index", currentItem + 1);
                KanasLog.Holder.INSTANCE.logEvent(new com.kwai.kanas.interfaces.TaskEvent.Builder()
                        .setAction("SWITCH_DETAIL_PHOTO")
                        .setStatus(1)
                        .setOperationType(8)
                        .setParams(params)
                        .build());
                timber.log.Timber.tag("LOG_SDK_TAG");
                timber.log.Timber.d("SWITCH_DETAIL_PHOTO -- " + params.toString(), new Object[0]);
            }
        } else {
            // Load-more results replace the adapter's items, and the current page is kept.
            pagerAdapter.setFeedInfos(dataSource.getItems());

            if (loadMoreRequested) {
                int currentItem = getCurrentItem();
                // Example: on page 9 of 10, a user-driven load that brings 5 more gives 15 pages
                // and a smooth move to page 10. If nothing new arrived, the count is still 10 and
                // the pager stays on page 9.
                if (currentItem < pagerAdapter.getCount() - 1) {
                    setCurrentItem(currentItem + 1, true);
                }
            }
        }

        loadMoreRequested = false;
    }

    @Override
    public final void onError(boolean refresh, Throwable error) {
        // Both flags are cleared, so the next requestMore can start a request. onFailed is called
        // only when an error object is supplied.
        tipsController.onSuccess();
        loading = false;
        loadMoreRequested = false;
        if (refresh && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (error != null) {
            tipsController.onFailed(refresh, error);
        }
    }

    /**
     * Only one load runs at a time in both modes, because loading is cleared only by onFinishLoading
     * or onError. Example: with 10 pages, a prefetch starts at position 7, 8 or 9.
     */
    public final void requestMore(int position, boolean checkPosition) {
        if (checkPosition) {
            // Prefetch once the user is within the last three pages
            if (!loading && position >= pagerAdapter.getCount() - 3) {
                loading = true;
                dataSource.requestPage();
            }
        } else if (!loading) {
            loading = true;
            dataSource.requestPage();
        }
    }

    /**
     * Marks the load as user-driven so onFinishLoading moves to the first new page. The position
     * passed is ignored because checkPosition is false.
     */
    @Override
    public final void onLoadMore() {
        loadMoreRequested = true;
        requestMore(pagerAdapter.getCount() - 1, false);
    }
    /**
     * The last page reported to the logger. PageSwitchListener reads and updates it.
     */
    int lastPosition = 0;

    /**
     * Reacts to page selection: prefetches, tells the adapter which cached fragment is now shown,
     * and logs the switch.
     */
    static final class PageSwitchListener implements ViewPager.OnPageChangeListener {
        final FeedDetailViewPager pager;

        PageSwitchListener(FeedDetailViewPager pager) {
            this.pager = pager;
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            // The prefetch check runs on every selection, including one at lastPosition where
            // logging is skipped.
            pager.requestMore(position, true);
            FeedDetailPagerAdapter adapter = pager.pagerAdapter;
            // Only a fragment already in the cache is notified; with no cache or no entry at this
            // position, the step is skipped.
            if (adapter.fragmentCache != null) {
                Fragment fragment = adapter.fragmentCache.get(position);
                if (fragment != null) {
                    adapter.onFragmentSelected(position, fragment);
                }
            }
            // Operation type 9 marks a forward move and 8 a backward one. Example: from
            // lastPosition 3, selecting 4 logs 9 and selecting 2 logs 8; reselecting 3 returns
            // early and logs nothing.
            int action = 8;
            if(position>pager.lastPosition){
                action = 9;
            }else if(position<pager.lastPosition){
                action = 8;
            }else{
                return;
            }
            Bundle params = new Bundle();
            // Reads the item from the data source at the pager position, so the adapter's items
            // and the source's items must line up index for index.
            params.putString("photo_id", ((FeedInfo) pager.dataSource.getItems().get(position)).mItemId);
            params.putString("author_id", ((FeedInfo) pager.dataSource.getItems().get(position)).mAuthorInfo.userId);
            if (!TextUtils.isEmpty(((FeedInfo) pager.dataSource.getItems().get(position)).mTutorialId)){
                params.putString("tutorial_id", ((FeedInfo) pager.dataSource.getItems().get(position)).mTutorialId);
            }
            if (!TextUtils.isEmpty(((FeedInfo) pager.dataSource.getItems().get(position)).mSkillId)){
                params.putString("skill_id", ((FeedInfo) pager.dataSource.getItems().get(position)).mSkillId);
            }
            params.putInt("index", position+1);
            KanasLog.Holder.INSTANCE.logEvent(new com.kwai.kanas.interfaces.TaskEvent.Builder()
                    .setAction("SWITCH_DETAIL_PHOTO")
                    .setStatus(1)
                    .setOperationType(action)
                    .setParams(params)
                    .build());
            // lastPosition changes only when an event was logged.
            pager.lastPosition = position;
            timber.log.Timber.tag("LOG_SDK_TAG");
            timber.log.Timber.d("SWITCH_DETAIL_PHOTO -- " + params.toString(), new Object[0]);
        }
    }
}

/*
 * Hosts a vertically paged feed detail screen. setDetailParam must run before the view is created,
 * because onCreateView hands the stored listener, source type, data source and feed id to a
 * FeedDetailViewPager and a new FeedDetailPagerAdapter. The source type decides whether
 * pull-to-refresh, load-more and the navigation bar (with its tutorial tab and search buttons) are
 * active. Visibility hints go to the adapter's primary page, and becoming visible refreshes a data
 * source that reports it needs one. While the view exists the fragment listens on EventBus for
 * tutorial unlocks and swaps unlocked feeds into both the data source and the adapter's list;
 * onDestroyView takes all of this apart.
 */
package com.kuaishou.athena.business.detail.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.detail.player.SourceRegistry;
import com.kuaishou.athena.business.detail.player.VolumeController;
import com.kuaishou.athena.business.find.tab.FindFragment;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.widget.viewpager.PageVisibilityListener;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FeedDetailPagerFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView; unbind in onDestroyView nulls every bound view
     * field, which is why later callbacks check those fields for null.
     */
    Unbinder unbinder;
    @BindView(R.id.vertical_view_pager)
    FeedDetailViewPager mViewPager;
    @BindView(R.id.volume_progressbar)
    ProgressBar mVolumeProgressbar;

    @BindView(R.id.refresh_layout)
    FeedDetailRefreshView mRefreshLayout;

    @BindView(R.id.root)
    DisallowInterceptRelativeLayout mRoot;

    @BindView(R.id.volume_frame)
    FrameLayout mVolumeFrame;

    @BindView(R.id.navbar)
    View mNavbar;

    @BindView(R.id.tutorial_tab)
    View mTutorilaTabBtn;
    @BindView(R.id.search)
    View mSearchBtn;

    /**
     * Set only by setDetailParam from the matching SourceRegistry entry; stays null if no entry
     * was found, and is dropped in onDestroyView.
     */
    protected PageDataSource dataSource;
    protected String feedId;
    private FeedDetailItemFragment.Listener itemListener;
    /**
     * Read in onCreateView, onVisible and setNavbarVisible; 0 is the only type that shows the
     * navbar and logs the HOME page event.
     */
    private int sourceType;
    private VolumeController volumeController;
    /**
     * Assigned from outside; the tutorial tab click asks it to select page 1, and when it is null
     * that step is skipped but the click is still logged.
     */
    public FindFragment.TabSelectListener tutorialTabListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because onCreateView can run again on the same fragment instance, and EventBus
        // throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.detail_feed_pager_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Touch interception starts allowed; setDisallowIntercept changes it later.
        mRoot.setDisallowInterceptTouchEvent(false);

        // Its handler's pending messages are cleared in onDestroyView.
        volumeController = new VolumeController(mVolumeFrame, mVolumeProgressbar);

        // Set up the pager with its adapter, one preloaded page and a page change listener
        FeedDetailViewPager viewPager = mViewPager;
        viewPager.pagerAdapter = new FeedDetailPagerAdapter(this, itemListener, sourceType);
        viewPager.setAdapter(viewPager.pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.lastPosition = 0;
        viewPager.addOnPageChangeListener(new FeedDetailViewPager.PageSwitchListener(viewPager));
        // The pager serves as its own load-more listener.
        viewPager.setOnLoadMoreListener(viewPager);
        mViewPager.setRefreshLayout(mRefreshLayout);
        // Both values come from setDetailParam and are still null if it was never called.
        mViewPager.bindData(dataSource, feedId);

        // Source types 2 and 3 get neither pull-to-refresh nor load-more; 4, 5 and 6 get load-more
        // only; every other type gets both. For example, type 5 keeps loading pages at the end but
        // ignores a pull.
        if (sourceType == 2 || sourceType == 3) {
            mRefreshLayout.setEnabled(false);
            mViewPager.setEnableLoadMore(false);
        } else {
            mViewPager.setEnableLoadMore(true);
            if (sourceType == 5
                    || sourceType == 4
                    || sourceType == 6
                    ) {
                mRefreshLayout.setEnabled(false);
            } else {
                mRefreshLayout.setEnabled(true);
            }
        }

        // Type 0 shows the navbar at once without a fade; because navbarShown starts false, the
        // show branch in setNavbarVisible runs.
        if (sourceType == 0) {
            setNavbarVisible(true,false);
        } else if(mNavbar!=null){
            mNavbar.setVisibility(View.GONE);
        }

        if(mTutorilaTabBtn!=null) {
            mTutorilaTabBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tutorialTabListener != null) {
                        tutorialTabListener.onPageSelected(1);
                    }
                    // Logs the click with the current user's id to Kanas and mirrors it to the
                    // debug log.
                    Bundle logArgs = new Bundle();
                    logArgs.putString("user_id", KwaiApp.currentUser.getId());
                    KanasLog.logClick("CLICK_FINDTUTORIAL_TAB", logArgs);
                    // Timber.tag applies only to the next log call, so it is set right before each
                    // Timber.d.
                    Timber.tag("LOG_SDK_TAG");
                    Timber.d("CLICK_FINDTUTORIAL_TAB -- " + logArgs.toString(), new Object[0]);
                }
            });
        }
        if(mSearchBtn!=null) {
            mSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the skill search page as a full-screen web view with no title bar.
                    WebViewActivity.WebViewBuilder builder = WebViewActivity.newBuilder(getContext(),
                            UrlHelper.buildUrl("/html/UGet/app/skill-search/index.html"));
                    builder.hideTitle = true;
                    builder.immersion = true;
                    builder.open();
                    Bundle logArgs = new Bundle();
                    logArgs.putString("user_id", KwaiApp.currentUser.getId());
                    KanasLog.logClick("CLICK_SEARCH", logArgs);
                    Timber.tag("LOG_SDK_TAG");
                    Timber.d("CLICK_SEARCH -- " + logArgs.toString(), new Object[0]);
                }
            });
        }

        return view;
    }

    // Releases the pager, its adapter and the volume controller when the view goes away
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The observer is unregistered before dataSource is dropped. The primary page gets
        // onUserInvisible before the caches are cleared, so it can still release what it holds.
        if (mViewPager != null) {
            FeedDetailViewPager viewPager = mViewPager;
            if (viewPager.dataSource != null) {
                // Removing the pager as listener stops data changes from reaching a pager whose
                // adapter is about to be emptied.
                viewPager.dataSource.removeListener(viewPager);
                viewPager.dataSource = null;
            }
            if (viewPager.pagerAdapter != null) {
                FeedDetailPagerAdapter adapter = viewPager.pagerAdapter;
                if (adapter.currentPrimaryItem != null && adapter.currentPrimaryItem instanceof PageVisibilityListener) {
                    ((PageVisibilityListener) adapter.currentPrimaryItem).onUserInvisible();
                }
                if (adapter.recycledFragments != null) {
                    adapter.recycledFragments.clear();
                }
                // Clearing the caches and the item listener drops the adapter's references to page
                // fragments and the host.
                adapter.currentPrimaryItem = null;
                adapter.fragmentCache.clear();
                adapter.feedInfos.clear();
                adapter.itemListener = null;
                viewPager.pagerAdapter = null;
            }
            viewPager.refreshLayout = null;
        }
        // Drops pending volume callbacks so none of them run against views that unbind is about to
        // null.
        if (volumeController != null) {
            volumeController.handler.removeCallbacksAndMessages(null);
        }
        dataSource = null;
        unbinder.unbind();

        // Undoes the registration from onCreateView so tutorial events stop arriving once the
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Passes the visibility hint on to the page currently shown
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can run before onCreateView or after onDestroyView, when mViewPager is null, so
        // each link is checked.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && mViewPager.getAdapter() instanceof FeedDetailPagerAdapter) {
            Fragment f = ((FeedDetailPagerAdapter) mViewPager.getAdapter()).currentPrimaryItem;
            if (f != null) {
                f.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    protected final void onVisible(boolean firstVisit) {
        super.onVisible(firstVisit);

        // A page-show event is logged only while the adapter still has no items: HOME for type 0,
        // VIDEO_PLAYING for every other type.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && mViewPager.getAdapter().getCount() == 0) {
            Bundle logArgs = new Bundle();
            logArgs.putString("user_id", KwaiApp.currentUser.getId());
            if (sourceType == 0) {
                KanasLog.logPageShow("HOME", logArgs);
                Timber.tag("LOG_SDK_TAG");
                Timber.d("HOME ENTER -- " + logArgs, new Object[0]);
            } else {
                KanasLog.logPageShow("VIDEO_PLAYING", logArgs);
                Timber.tag("LOG_SDK_TAG");
                Timber.d("VIDEO_PLAYING ENTER -- " + logArgs, new Object[0]);
            }
        }

        if (mViewPager != null) {
            FeedDetailViewPager viewPager = mViewPager;
            if (viewPager.dataSource != null && viewPager.dataSource.needsRefresh()) {
                viewPager.dataSource.refresh();
            }
        }
    }

    /**
     * Must be called before the view is created, since onCreateView reads every value stored here.
     * The fetch id's registry entry is taken over and then unregistered whether or not an entry
     * was found; a null param stores only the listener and type.
     */
    public final void setDetailParam(FeedDetailActivity.PhotoDetailParam photoDetailParam, int sourceType, FeedDetailItemFragment.Listener listener) {
        this.itemListener = listener;
        this.sourceType = sourceType;
        if (photoDetailParam != null) {
            SourceRegistry entry = SourceRegistry.find(photoDetailParam.mDataFetchId);
            if (entry != null) {
                this.dataSource = entry.source;
            }
            SourceRegistry.unregister(photoDetailParam.mDataFetchId);
            feedId = photoDetailParam.mFeedId;
        }
    }

    /**
     * Last state asked for through setNavbarVisible; lets a repeated call with the same value skip
     * the visibility change and the fade.
     */
    private boolean navbarShown;
    /**
     * Acts only for source type 0. Showing re-enables the view and, only if it was hidden, makes
     * it visible with an optional 200 ms fade-in; hiding disables it at once and, when animated,
     * sets it GONE only after the fade-out ends.
     */
    public void setNavbarVisible(boolean show,boolean animate) {
        if (sourceType == 0) {
            if(mNavbar!=null){
                if (show) {
                    mNavbar.setEnabled(true);
                    if (!navbarShown) {
                        mNavbar.clearAnimation();
                        if (animate) {
                            mNavbar.setVisibility(View.VISIBLE);
                            AlphaAnimation animation = new AlphaAnimation(0, 1);
                            animation.setDuration(200);
                            mNavbar.startAnimation(animation);
                        }else{
                            mNavbar.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mNavbar.setEnabled(false);
                    if(navbarShown){
                        mNavbar.clearAnimation();
                        if (animate) {
                            AlphaAnimation animation = new AlphaAnimation(1, 0);
                            animation.setDuration(200);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Skips hiding if a show request arrived while the fade was
                                    // running.
                                    if(!navbarShown) {
                                        mNavbar.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                            });
                            mNavbar.startAnimation(animation);
                        } else {
                            mNavbar.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Recorded even when mNavbar is null, so a call after unbind still updates the state.
            navbarShown = show;
        }
    }

    /**
     * Ignored once views are unbound.
     */
    public final void setDisallowIntercept(boolean disallowIntercept) {
        if (mRoot != null) {
            mRoot.setDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Locked tutorials, a missing data source and items that findUnlockFeed maps to null are left
     * alone; every other feed is replaced by its unlocked version.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialFlagWrappers.TutorialWrapper event) {
        if (event == null || event.tutorialInfo == null || event.tutorialInfo.locked) {
            return;
        }

        if (dataSource == null || dataSource.getItems() == null) {
            return;
        }

        TutorialInfo tutorialInfo = event.tutorialInfo;

        for(int i = 0; i < dataSource.getItems().size(); i++){
            if(dataSource.getItems().get(i) instanceof FeedInfo) {
                FeedInfo feedInfo = (FeedInfo) dataSource.getItems().get(i);
                if(feedInfo == null) continue;
                FeedInfo unlockFeed = feedInfo.findUnlockFeed(tutorialInfo);
                if(unlockFeed == null) continue;
                dataSource.setItem(i,unlockFeed);
            }
        }

        // The adapter keeps its own feed list, so it is patched separately; it is null after
        // onDestroyView.
        FeedDetailPagerAdapter adapter = mViewPager.pagerAdapter;
        if(adapter==null) return;
        TutorialInfo info = tutorialInfo;

        if(info == null || info.feedInfos == null || adapter.feedInfos == null || info.locked) {
            return;
        }

        for(int i = 0; i < adapter.feedInfos.size(); i++){
            if(adapter.feedInfos.get(i) instanceof FeedInfo) {
                FeedInfo feedInfo = adapter.feedInfos.get(i);
                if(feedInfo == null) continue;
                FeedInfo unlockFeed = feedInfo.findUnlockFeed(info);
                if(unlockFeed == null) continue;
                adapter.feedInfos.set(i,unlockFeed);
            }
        }
    }
}

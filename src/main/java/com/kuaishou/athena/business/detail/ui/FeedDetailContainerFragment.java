/*
 * Hosts a two-page pager for the feed detail screen: page 0 is a FeedDetailPagerFragment of feed
 * items and page 1 a ProfileFragment for the author of the current feed. The launch arguments
 * supply a source type and a PhotoDetailParam, and both reach the feed page when the pager reports
 * it ready. Item events come back through a FeedDetailItemFragment.Listener, which records the
 * selected author, toggles the navbar, opens the profile page and removes disliked feeds. The
 * profile only receives the new author when its page is about to be shown. Back presses unwind
 * paging and item modes one step at a time.
 */
package com.kuaishou.athena.business.detail.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.action.FeedLikeTask;
import com.kuaishou.athena.business.find.tab.FindFragment;
import com.kuaishou.athena.business.mine.ProfileFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.StudyActionLog;
import com.kuaishou.athena.model.stat.StatInfo;
import com.kuaishou.athena.retrofit.service.KwaiApiService;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.viewpager.NoScrollViewPager;
import com.kuaishou.athena.widget.viewpager.PageDelegate;
import com.kuaishou.athena.widget.viewpager.TabFragment;
import com.kuaishou.athena.KwaiApp;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailContainerFragment extends TabFragment {
    public FeedDetailPagerFragment pagerFragment;
    public FindFragment.TabSelectListener pagerCallback;
    ProfileFragment profileFragment;
    FeedDetailActivity.PhotoDetailParam photoDetailParam;
    /**
     * Author of the most recently selected feed, waiting to be applied to the profile page. It is
     * null when the selected feed was null, or after a drag from page 0 has applied it.
     */
    User pendingUser;
    /**
     * Set on each feed selection and cleared once a drag from page 0 pushes pendingUser to the
     * profile, so later drags without a new selection leave the profile alone.
     */
    boolean shouldRefreshProfile;
    /**
     * Read from the key_from argument, with -1 when the key is absent. Value 2 locks paging and
     * closes the activity instead of opening the profile; value 0 makes page changes show or hide
     * the main tabs.
     */
    int fromType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // If the bundle is null, fromType keeps the field default 0, not -1. A throw while
        // unwrapping is swallowed and leaves photoDetailParam null.
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                fromType = bundle.getInt("key_from", -1);
                photoDetailParam = (FeedDetailActivity.PhotoDetailParam) Parcels.unwrap(bundle.getParcelable("PHOTO"));
            }
        } catch (Throwable e) {
            // ignore
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewPager != null) {
            // Replaces the inherited page change listener with pageChangeListener2, which drives
            // tab visibility and the deferred profile update.
            pageChangeListener = pageChangeListener2;

            // fromType 2 keeps the pager locked on the feed page
            if (fromType == 2) {
                if (viewPager != null && viewPager instanceof NoScrollViewPager) {
                    ((NoScrollViewPager) viewPager).setNoScroll(true);
                }
            } else {
                if (viewPager != null && viewPager instanceof NoScrollViewPager) {
                    ((NoScrollViewPager) viewPager).setNoScroll(false);
                }
            }
        }
    }

    /**
     * Handles a back press; returns true when it was consumed.
     */
    public boolean onBackPressed() {
        // The checks run in a fixed order and each one consumes the press: leave the profile page,
        // then leave tutorial mode for study mode, then rotate back to portrait, then leave study
        // mode for normal. A portrait item in normal mode on page 0 lets the press through, as
        // does a primary item that is not a FeedDetailItemFragment.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0, true);
                return true;
            }
            FeedDetailPagerFragment fragment = pagerFragment;
            if (fragment.mViewPager != null) {
                // The adapter's currentPrimaryItem is the item page last made primary by
                // setPrimaryItem or onFragmentSelected.
                Fragment current = ((FeedDetailPagerAdapter) fragment.mViewPager.getAdapter()).currentPrimaryItem;
                if (current != null && current instanceof FeedDetailItemFragment) {
                    FeedDetailItemFragment itemFragment = (FeedDetailItemFragment) current;
                    if (itemFragment.currentMode == BehaviorEvent.SWITCH_MODE_TUTORIAL) {
                        if (itemFragment.detailModel != null && itemFragment.detailModel.behaviorEvents != null) {
                            // Tutorial mode exits into study mode rather than normal mode. The
                            // press is consumed even when there is no behaviour stream to deliver
                            // the event.
                            itemFragment.detailModel.behaviorEvents.onNext(BehaviorEvent.SWITCH_MODE_STUDY.setTag(false).setExtra(false));
                        }
                        return true;
                    }
                    if (DisplayUtil.isLandscape(itemFragment.getActivity())) {
                        // back to portrait
                        itemFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return true;
                    }
                    if (itemFragment.currentMode == BehaviorEvent.SWITCH_MODE_STUDY) {
                        if (itemFragment.detailModel != null && itemFragment.detailModel.behaviorEvents != null) {
                            itemFragment.detailModel.behaviorEvents.onNext(BehaviorEvent.SWITCH_MODE_NORMAL.setTag(false));
                        }
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.detail_feed_fragment;
    }

    @Override
    public List<PageDelegate> getTabDelegates() {
        List<PageDelegate> list = new ArrayList<>();
        // The feed page is configured only when the pager reports it ready, so photoDetailParam
        // and fromType must already have been read by then.
        list.add(new PageDelegate(null, FeedDetailPagerFragment.class, null) {
            @Override
            public void onFragmentReady(int position, Fragment item) {
                super.onFragmentReady(position, item);
                pagerFragment = (FeedDetailPagerFragment) item;
                pagerFragment.setDetailParam(photoDetailParam, fromType, new FeedDetailItemFragment.Listener() {
                    @Override
                    public void onFeedSelected(FeedInfo feedInfo) {
                        // Only records the author. The profile page is updated later, by
                        // onDetailShown or by a drag that starts on page 0.
                        shouldRefreshProfile = true;
                        if (feedInfo != null) {
                            pendingUser = feedInfo.mAuthorInfo;
                        } else {
                            pendingUser = null;
                        }
                    }

                    @Override
                    public void onFullscreenChanged(boolean fullscreen) {
                        // FeedDetailItemEventConsumer sends true when an item enters normal mode
                        // and false when it enters study or tutorial mode.
                        if (fullscreen) {
                            pagerFragment.setNavbarVisible(true, true);
                            pagerFragment.setDisallowIntercept(false);
                        } else {
                            pagerFragment.setNavbarVisible(false, true);
                            pagerFragment.setDisallowIntercept(true);
                        }
                    }

                    @Override
                    public void onDetailShown() {
                        if (profileFragment != null) {
                            // Applies the pending author at once because the profile is about to
                            // be shown. shouldRefreshProfile stays set, so the next drag from page
                            // 0 applies it again.
                            profileFragment.setUser(pendingUser);
                        }
                        // With fromType 2 the pager is locked, so the activity closes instead of
                        // scrolling to the profile page.
                        if (fromType == 2) {
                            getActivity().finish();
                        } else {
                            if (viewPager != null) {
                                viewPager.setCurrentItem(1, true);
                            }
                        }
                    }

                    @Override
                    public void onFeedDisliked(FeedInfo feedInfo) {
                        if (pagerFragment != null) {
                            FeedDetailPagerFragment fragment = pagerFragment;
                            if (fragment.mViewPager != null) {
                                FeedDetailViewPager mViewPager = fragment.mViewPager;
                                if (feedInfo != null && mViewPager.dataSource != null && mViewPager.dataSource.getItems() != null) {
                                    // currentItem and indexOf are both taken before the removal.
                                    // Example: on page 5, disliking the feed at index 2 selects
                                    // page 2 afterwards, while disliking the feed at index 5 keeps
                                    // page 5, which now shows the feed that followed it.
                                    int currentItem = mViewPager.getCurrentItem();
                                    int indexOf = mViewPager.dataSource.getItems().indexOf(feedInfo);
                                    if (indexOf != -1) {
                                        mViewPager.dataSource.removeItem(feedInfo);
                                        mViewPager.pagerAdapter.setFeedInfos(mViewPager.dataSource.getItems());
                                        if (currentItem > indexOf) {
                                            mViewPager.setCurrentItem(indexOf);
                                        } else {
                                            mViewPager.setCurrentItem(currentItem);
                                        }
                                        // One feed fewer is buffered, so another page is requested
                                        // while the source reports more.
                                        if (mViewPager.dataSource.hasMore()) {
                                            mViewPager.dataSource.requestPage();
                                        }
                                    }
                                }
                            }
                        }
                        // The server report runs even when the feed was not found in the pager.
                        // The task only supplies the feed and the resolved action type, which is
                        // sent as pageType.
                        FeedLikeTask task = new FeedLikeTask(feedInfo,
                                StudyActionLog.resolveActionType(fromType, KanasLog.INSTANCE.getCurrentPage()));
                        if (!NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
                            ToastUtil.showToast(KwaiApp.getInstance().getResources().getString(R.string.network_unavailable), ToastUtil.TYPE_TOAST_HINT);
                        } else {
                            KwaiApiService service = KwaiApp.getApiService();
                            StatInfo request = StatInfo.fromFeed(task.feed);
                            request.pageType = task.source;
                            // The response is ignored and errors go to ErrorToaster.
                            service.dislikeFeed(request).subscribe(response -> {
                            }, ErrorToaster::handle);
                        }
                    }
                });
                pagerFragment.tutorialTabListener = pagerCallback;
            }
        });
        list.add(new PageDelegate(null, ProfileFragment.class, null) {
            @Override
            public void onFragmentReady(int position, Fragment item) {
                super.onFragmentReady(position, item);
                profileFragment = (ProfileFragment) item;
            }
        });
        return list;
    }

    private ViewPager.OnPageChangeListener pageChangeListener2 = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only fromType 0 manages the main tabs. The profile page hides them, and returning to
            // the feed page shows them only if the feed list is empty; a non-empty list leaves
            // them as they are.
            if (fromType == 0) {
                if (position == 1) {
                    MainActivity.TabVisibilityEvent event = new MainActivity.TabVisibilityEvent(false);
                    EventBus.getDefault().post(event);
                } else if (position == 0 && (pagerFragment.dataSource.getItems() == null || pagerFragment.dataSource.getItems().size() == 0)) {
                    MainActivity.TabVisibilityEvent event = new MainActivity.TabVisibilityEvent(true);
                    EventBus.getDefault().post(event);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // state 1: the user started dragging
            if (state == 1) {
                // A drag from page 0 is where the profile page may come into view, so the pending
                // author is applied once here and the flag is cleared.
                if (viewPager.getCurrentItem() == 0) {
                    if (shouldRefreshProfile) {
                        if (profileFragment != null) {
                            profileFragment.setUser(pendingUser);
                        }
                        shouldRefreshProfile = false;
                        pendingUser = null;
                    }
                }
            }
        }
    };
}

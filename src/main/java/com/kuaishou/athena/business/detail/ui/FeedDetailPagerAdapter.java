/*
 * Serves one FeedDetailItemFragment per FeedInfo, or a blank BaseFragment for a missing entry,
 * through the host's child fragment manager. instantiateItem caches each fragment by position so
 * that destroyItem can queue it for reuse by getItem. getItemPosition keeps a page only while its
 * index still holds an equal feed. setPrimaryItem and onFragmentSelected move menu visibility, the
 * user-visible hint and PageVisibilityListener callbacks to the selected page, gated by the host's
 * userVisible flag.
 */
package com.kuaishou.athena.business.detail.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.viewpager.PageVisibilityListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Pages through feed details; root views of destroyed item fragments are handed to new ones.
 */
public final class FeedDetailPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * A private copy that setFeedInfos replaces; getCount and getItemPosition read it.
     */
    List<FeedInfo> feedInfos = new ArrayList<>();
    private BaseFragment host;
    FeedDetailItemFragment.Listener itemListener;
    private int sourceType;
    SparseArray<Fragment> fragmentCache = new SparseArray<>();
    /**
     * The last page given primary status. FeedDetailContainerFragment reads it to route back
     * presses.
     */
    Fragment currentPrimaryItem;
    /**
     * Holds at most two fragments, added by the destroyItem override. Each new item fragment
     * takes one, oldest first.
     */
    LinkedList<Fragment> recycledFragments = new LinkedList<>();

    public FeedDetailPagerAdapter(BaseFragment host, FeedDetailItemFragment.Listener itemListener, int sourceType) {
        super(host.getChildFragmentManager());
        this.host = host;
        this.sourceType = sourceType;
        this.itemListener = itemListener;
    }

    public void setFeedInfos(List<FeedInfo> items) {
        // A null list is ignored and the current pages stay. Otherwise notifyDataSetChanged makes
        // the pager re-check each page with getItemPosition.
        if (items != null) {
            this.feedInfos.clear();
            this.feedInfos.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions and null entries both yield a plain BaseFragment.
        FeedInfo feedInfo = position >= 0 && feedInfos.size() > position ? feedInfos.get(position) : null;
        if (feedInfo == null) {
            return new BaseFragment();
        } else {
            FeedDetailItemFragment detailFragment = new FeedDetailItemFragment();
            detailFragment.listener = itemListener;
            Fragment prev = null;
            if (recycledFragments != null && recycledFragments.size() > 0) {
                prev = recycledFragments.pollFirst();
            }
            // Only the root view is taken over; the recycled fragment's feed and index are not.
            if (prev != null && prev instanceof FeedDetailItemFragment) {
                detailFragment.rootView = ((FeedDetailItemFragment) prev).rootView;
            }
            // The adapter's sourceType becomes the item's displayMode, which gates tab events and
            // the dislike popup in FeedDetailItemEventConsumer.
            int type = sourceType;
            detailFragment.feedInfo = feedInfo;
            detailFragment.displayMode = type;
            detailFragment.index = position;
            return detailFragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE and -1 is POSITION_UNCHANGED. Example: after the feed
        // at index 2 is removed, the fragment with index 3 finds the feed that used to be at 4, so
        // it gets -2 and is recreated; fragments before index 2 get -1. Blank BaseFragments get
        // -2.
        int current = -2;
        if (object != null
                && object instanceof FeedDetailItemFragment) {
            int position = ((FeedDetailItemFragment) object).index;
            if (position >= 0
                    && position < feedInfos.size()) {
                FeedInfo info = feedInfos.get(position);
                FeedInfo detailInfo = ((FeedDetailItemFragment) object).feedInfo;
                if (info != null
                        && detailInfo != null
                        && info.equals(detailInfo)) {
                    current = -1;
                }
            }
        }
        return current;
    }

    @Override
    public int getCount() {
        return feedInfos.size();
    }

    // Moves the visibility state over to the new primary fragment
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (currentPrimaryItem != null && currentPrimaryItem instanceof PageVisibilityListener) {
                ((PageVisibilityListener) currentPrimaryItem).onUserInvisible();
            }

            if (fragment != null && fragment instanceof PageVisibilityListener) {
                ((PageVisibilityListener) fragment).onUserVisible();
            }
            if (fragment != null) {
                // The new primary gets menu visibility and the user-visible hint set to the host's userVisible value. The previous
                // primary always gets false.
                if (host.userVisible) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                } else {
                    fragment.setMenuVisibility(false);
                    fragment.setUserVisibleHint(false);
                }
            }

            currentPrimaryItem = fragment;
        }
    }

    /**
     * A newly selected page takes over the visibility state at once, before the scroll settles.
     */
    void onFragmentSelected(int position, Fragment fragment) {
        // setPrimaryItem never reads the container, so null is accepted.
        setPrimaryItem(null, position, fragment);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Cached by position so that the destroyItem override can find the fragment to
        // recycle.
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
        // The fragment comes from fragmentCache, not from object. A full queue drops it, and the
        // position is removed from the cache in both cases.
        final Fragment fragment = fragmentCache.get(position);
        if (fragment != null) {
            if (recycledFragments != null && recycledFragments.size() < 2) {
                recycledFragments.addLast(fragment);
            }
        }
        fragmentCache.remove(position);
    }
}

/*
 * Host fragment for a tab strip and a ViewPager whose pages come from PageDelegates supplied by a
 * subclass. onViewCreated finds both views in the subclass layout and builds a
 * DelegatePagerAdapter. It picks the start page from saved arguments, selectedTabTag or
 * selectedIndex, and wires one page listener that onDestroyView removes again. Visibility hints,
 * refreshes and page selection go to whichever child fragment is current. The selected position is
 * saved and restored under the key last_selected_item_pos. Subclasses may set pageChangeListener
 * to receive the same page events.
 */
package com.kuaishou.athena.widget.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.widget.PagerSlidingTabStrip;
import com.kuaishou.athena.widget.refresh.Refreshable;
import com.galvivo.uget.R;

import java.util.List;

public abstract class TabFragment extends BaseFragment implements Refreshable {


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the hint on to the current page, so the child follows the host.
        if (getCurrentFragment() != null) {
            getCurrentFragment().setUserVisibleHint(isVisibleToUser);
        }
    }


    protected PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    protected DelegatePagerAdapter pagerAdapter;
    /**
     * Position last seen by pageListener, used to find the page that must be told it became
     * invisible.
     */
    protected int currentPosition; // 当前选中的Tab索引
    /**
     * Tab index used to choose the start page when selectedTabTag is empty; -1 means unset.
     */
    protected int selectedIndex = -1;
    /**
     * Tab id to start on; it takes priority over selectedIndex.
     */
    public String selectedTabTag = null;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // The adapter is set on the pager before it has any delegates, so the pager starts with
        // zero pages.
        pagerAdapter = new DelegatePagerAdapter(getActivity(), this);
        viewPager.setAdapter(pagerAdapter);

        List<PageDelegate> pageDelegates = getTabDelegates();
        if (pageDelegates != null && !pageDelegates.isEmpty()) {
            pagerAdapter.setDelegates(pageDelegates);
            pagerAdapter.notifyDataSetChanged();
            // Start page from the tag or index lookup, or 0 when nothing matches.
            currentPosition = findSelectedIndex();
            // the fragment's arguments, not the parameter
            if (getArguments() != null && getArguments().containsKey("last_selected_item_pos")) {
                // A position stored in the arguments overrides the tag lookup.
                viewPager.setCurrentItem(getArguments().getInt("last_selected_item_pos"), false);
            } else {
                viewPager.setCurrentItem(currentPosition, false);
            }
        }

        // The listener goes through the strip when present, else straight onto the pager;
        // onDestroyView() undoes whichever was used.
        if (tabStrip != null) {
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(pageListener);
        } else if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tabStrip != null) {
            tabStrip.setOnPageChangeListener(null);
        } else if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            // Clearing the adapter's current page makes the next setPrimaryItem treat any page as
            // new and reset its hints.
            pagerAdapter.currentFragment = null;
        }
    }

    /**
     * 刷新Tab条目
     */
    public final void refreshTabs() {
        // 立刻刷新Tab
        List<PageDelegate> pageDelegates = getTabDelegates();
        // Replacing the delegates clears the saved page states, and because getItemPosition
        // returns POSITION_NONE, the pager rebuilds every page.
        if (pageDelegates != null && !pageDelegates.isEmpty()) {
            if (pagerAdapter != null) {
                pagerAdapter.setDelegates(pageDelegates);
                pagerAdapter.notifyDataSetChanged();
            }
            if (tabStrip != null) {
                tabStrip.populateTabs();
            }
        }
    }

    public abstract List<PageDelegate> getTabDelegates();

    protected abstract int getLayoutRes();

    @Override
    public final void onRefresh() {
        Fragment current = getCurrentFragment();
        // Only a current page that is Refreshable is refreshed; otherwise nothing happens.
        if (current instanceof Refreshable) {
            ((Refreshable) current).onRefresh();
        }
    }

    /**
     * Returns the position of the first delegate whose tab id equals the selected tag, else 0;
     * selectedIndex 2 yields tab 2's id, which matches position 2 unless an earlier tab has the
     * same id.
     */
    private int findSelectedIndex() {
        int index = 0;
        if (pagerAdapter != null && getSelectedTabTag() != null) {
            String tabTag = getSelectedTabTag();
            // 根据每个Fragment提供的tabId来决定显示哪一个Fragment
            int found = -1;
            if (pagerAdapter.delegates != null && !TextUtils.isEmpty(tabTag)) {
                for (int i = 0; i < pagerAdapter.delegates.size(); i++) {
                    PageDelegate delegate = pagerAdapter.delegates.get(i);
                    if (delegate != null && delegate.tab != null && tabTag.equals(delegate.tab.tabId)) {
                        found = i;
                        break;
                    }
                }
            }
            if (found >= 0) {
                index = found;
            }
        }
        return index;
    }

    private String getSelectedTabTag() {
        if (!TextUtils.isEmpty(selectedTabTag)) {
            return selectedTabTag;
        } else if (selectedIndex >= 0) {
            // 根据每个Tab的索引来决定显示哪一个Fragment
            int index = selectedIndex;
            PagerSlidingTabStrip.Tab tab = pagerAdapter.getTab(index);
            // An out-of-range index or a tab without an id gives an empty tag, which
            // findSelectedIndex treats as no match.
            return (tab == null) ? "" : tab.tabId != null ? tab.tabId : "";
        } else {
            return "";
        }
    }

    /**
     * Merges args into the stored args for that position, or stores them when none exist, before
     * switching; they reach Fragment.instantiate whenever that page is next created.
     */
    public final void setCurrentTab(int index, Bundle args) {
        DelegatePagerAdapter adapter = pagerAdapter;
        if (args != null) {
            Bundle indexArgs = adapter.savedArgs.get(index);
            if (indexArgs != null) {
                indexArgs.putAll(args);
                args = indexArgs;
            }
            adapter.savedArgs.put(index, args);
            adapter.getFragment(index);
        }
        // Switches without a smooth scroll.
        viewPager.setCurrentItem(index, false);
    }

    private int getCurrentItemIndex() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        // Before the pager exists, falls back to the computed start index.
        return findSelectedIndex();
    }

    public final PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public final Fragment getCurrentFragment() {
        int index = getCurrentItemIndex();
        return pagerAdapter == null ? null : pagerAdapter.getFragment(index);
    }

    public final void setTabDelegates(List<PageDelegate> tabDelegates) {
        pagerAdapter.addDelegates(tabDelegates);
        if (tabStrip != null) {
            tabStrip.populateTabs();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Read back in onViewStateRestored().
        outState.putInt("last_selected_item_pos", getCurrentItemIndex());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // -1 means no position was saved; otherwise the whole saved bundle is merged into that
            // page's args before switching.
            int index = savedInstanceState.getInt("last_selected_item_pos", -1);
            if (index != -1) {
                setCurrentTab(index, savedInstanceState);
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Optional subclass listener; pageListener passes every event on to it after its own work.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener;

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(final int position) {
            // currentPosition still points at the old page here, so the old fragment is told it
            // became invisible before the new one is told it is visible.
            final Fragment preFragment = pagerAdapter.getFragment(currentPosition);
            if (preFragment instanceof PageVisibilityListener) {
                final PageVisibilityListener previousFragment = (PageVisibilityListener) preFragment;
                previousFragment.onUserInvisible();
            }

            final Fragment postFragment = pagerAdapter.getFragment(position);
            if (postFragment instanceof PageVisibilityListener) {
                ((PageVisibilityListener) postFragment).onUserVisible();
            }

            if (currentPosition != position) {
                currentPosition = position;
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

}

/*
 * PagerAdapter that builds one child fragment per PageDelegate through the host fragment's child
 * FragmentManager. instantiateItem and destroyItem queue their adds and removes on one shared
 * transaction, and finishUpdate commits it and runs it at once. A destroyed page leaves a saved
 * instance state keyed by position, which is restored when that position is created again.
 * Arguments for each position live in savedArgs, which TabFragment can merge into before a page is
 * created. The primary page gets menu and user-visible hints only while the host is user-visible.
 */
package com.kuaishou.athena.widget.viewpager;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * saved current fragment and state
 */
public final class DelegatePagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.Tab.TabProvider {

    private final BaseFragment host;

    final List<PageDelegate> delegates = new ArrayList<>();

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;
    private int currentPosition;
    /**
     * Live fragments by position: filled in instantiateItem, cleared in destroyItem.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    private final Context context;
    /**
     * Instance states of destroyed pages by position, applied when that page is created again.
     */
    private SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
    /**
     * Arguments passed to Fragment.instantiate for each position; set from each delegate in
     * addDelegates and merged into by TabFragment.setCurrentTab.
     */
    SparseArray<Bundle> savedArgs = new SparseArray<>();
    Fragment currentFragment = null;

    public final Fragment getFragment(int index) {
        return fragments.get(index);
    }

    public final void setDelegates(List<PageDelegate> delegates) {
        // The delegate list and saved states are cleared; saved args and live fragments stay
        // keyed by position.
        this.delegates.clear();
        this.savedStates.clear();
        addDelegates(delegates);
    }

    public final void addDelegates(List<PageDelegate> delegates) {
        if (delegates == null) {
            throw new RuntimeException("delegates should not be null for setFragments()");
        }
        // New delegates are appended, so their argument keys start at the current count; with 3
        // delegates and 2 added, the new args go to positions 3 and 4.
        int start = this.delegates.size();
        int end = start + delegates.size();
        for (int i = start; i < end ; i++) {
            PageDelegate delegate = delegates.get(i - start);
            this.savedArgs.put(i, delegate.arguments);
        }
        this.delegates.addAll(delegates);
        notifyDataSetChanged();
    }

    public DelegatePagerAdapter(Context context, BaseFragment host) {
        this.host = host;
        this.fragmentManager = host.getChildFragmentManager();
        this.context = context;
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // save when destroyItem
    }

    @Override
    public final int getCount() {
        return delegates.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A live fragment is reused and only passed to onFragmentReady again.
        Fragment fragment = fragments.get(position);
        if (null == fragment) {
            if (transaction == null) {
                // One transaction collects all adds and removes of an update pass until
                // finishUpdate commits it.
                transaction = fragmentManager.beginTransaction();
            }
            fragment = Fragment.instantiate(context, delegates.get(position).fragmentClass.getName(), savedArgs.get(position));
            delegates.get(position).onFragmentReady(position, fragment);
            Fragment.SavedState savedState = savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
            // Hints start off; setPrimaryItem turns them on for the page being shown.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            fragments.put(position, fragment);
            transaction.add(container.getId(), fragment);
        } else {
            delegates.get(position).onFragmentReady(position, fragment);
        }
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // The state is saved before removal, so the page returns with it when re-created.
        savedStates.put(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.remove(position);
        transaction.remove(fragment);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                // While the host is not user-visible, the new primary page stays hidden as well.
                if (host.userVisible) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                } else {
                    fragment.setMenuVisibility(false);
                    fragment.setUserVisibleHint(false);
                }
            }
            currentFragment = fragment;
            currentPosition = position;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss lets the commit proceed even after the host has saved its
            // state. executePendingTransactions then runs the commit at once, and an
            // IllegalStateException from it is printed and ignored.
            transaction.commitAllowingStateLoss();
            transaction = null;
            try {
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Always POSITION_NONE, so every notifyDataSetChanged makes the pager destroy and
        // re-instantiate its current pages, each through its saved state.
        return POSITION_NONE;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        // Do Nothing
    }

    @Override
    public final Parcelable saveState() {
        // No pager-level state is saved; TabFragment stores the selected position itself.
        return null;
    }

    @Override
    public final PagerSlidingTabStrip.Tab getTab(int position) {
        // An out-of-range position gives null instead of throwing.
        if (delegates.isEmpty() || position < 0 || position >= delegates.size()) {
            return null;
        }
        return delegates.get(position).tab;
    }

}

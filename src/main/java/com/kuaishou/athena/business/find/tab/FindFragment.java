/*
 * Hosts two pager tabs: a feed-detail container fed by a hot-items data source, and the tutorial
 * list. A TabSelectListener handed to both child fragments lets them switch tabs through
 * setCurrentTab. Each page selection posts a refresh event on the default EventBus. The hot tab's
 * data source is registered with SourceRegistry, and the returned id travels to the container in
 * its arguments.
 */
package com.kuaishou.athena.business.find.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.business.detail.player.SourceRegistry;
import com.kuaishou.athena.business.detail.ui.FeedDetailActivity;
import com.kuaishou.athena.business.detail.ui.FeedDetailContainerFragment;
import com.kuaishou.athena.business.find.request.HotItemsRequest;
import com.kuaishou.athena.widget.viewpager.NoScrollViewPager;
import com.kuaishou.athena.widget.viewpager.PageDelegate;
import com.kuaishou.athena.widget.viewpager.TabFragment;
import com.galvivo.uget.R;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public final class FindFragment extends TabFragment {

    @Override
    protected final int getLayoutRes() {
        return R.layout.find_fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swipe paging is turned off only when the pager is a NoScrollViewPager; tab changes then
        // come from setCurrentTab calls.
        if (viewPager != null && viewPager instanceof NoScrollViewPager) {
            ((NoScrollViewPager) viewPager).setNoScroll(true);
        }

        // Only onPageSelected does any work: every page change posts a RefreshTabEvent.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public final void onPageSelected(int i) {
                EventBus.getDefault().post(new MainActivity.RefreshTabEvent());
            }

            @Override
            public final void onPageScrollStateChanged(int i) {

            }
        };
        // Opens on the hot feed tab, index 0, which is the index isHotFeedTabShown checks.
        setCurrentTab(0, null);
    }

    @Override
    public final List<PageDelegate> getTabDelegates() {
        List<PageDelegate> pageDelegates = new ArrayList<>();

        // The id returned here goes into the PhotoDetailParam that is placed in tab 0's arguments
        // under "PHOTO".
        String findSourceId = SourceRegistry.register(this, new HotItemsRequest());
        FeedDetailActivity.PhotoDetailParam params = new FeedDetailActivity.PhotoDetailParam(null, findSourceId);
        Bundle hotArguments = new Bundle();
        hotArguments.putInt("key_from", 0);
        hotArguments.putParcelable("PHOTO", Parcels.wrap(params));
        pageDelegates.add(new PageDelegate(null, FeedDetailContainerFragment.class, hotArguments) {
            @Override
            public final void onFragmentReady(int i, Fragment fragment) {
                FeedDetailContainerFragment containerFragment = (FeedDetailContainerFragment) fragment;
                super.onFragmentReady(i, containerFragment);
                TabSelectListener listener = FindFragment.this.tabSelectListener;
                // pagerFragment may still be null at this point, so only the container-level
                // callback is set unconditionally.
                if (containerFragment.pagerFragment != null) {
                    containerFragment.pagerFragment.tutorialTabListener = listener;
                }
                containerFragment.pagerCallback = listener;
            }
        });
        // Tab 1 takes no arguments. It gets the same listener so that its feed tab button can
        // switch back to index 0.
        pageDelegates.add(new PageDelegate(null, TutorialFragment.class, null) {
            @Override
            public final void onFragmentReady(int i, Fragment fragment) {
                TutorialFragment tutorialFragment = (TutorialFragment) fragment;
                super.onFragmentReady(i, tutorialFragment);
                tutorialFragment.tabListener = FindFragment.this.tabSelectListener;
            }
        });

        return pageDelegates;
    }

    @Override
    public final String getPageName() {
        return KwaiApp.getInstance().getString(R.string.main_tabname_home);
    }

    /**
     * Also returns true before the pager exists, when the default tab counts as shown.
     */
    public final boolean isHotFeedTabShown() {
        return viewPager == null || viewPager.getCurrentItem() == 0;
    }

    /**
     * Both child fragments share this listener, and any index they pass goes straight to
     * setCurrentTab.
     */
    private TabSelectListener tabSelectListener = new TabSelectListener() {
        @Override
        public final void onPageSelected(int index) {
            setCurrentTab(index, null);
        }
    };

    public interface TabSelectListener {
        void onPageSelected(int index);
    }
}

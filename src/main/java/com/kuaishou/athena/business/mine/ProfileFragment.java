/*
 * Shows a user's profile as a collapsing header over a ViewPager with tabs for works, likes and,
 * when the user has tutorials, tutorials. The user comes from the "user" argument, falls back to
 * User.EMPTY and is bound into a ProfilePresenter. getTabDelegates builds the tab views and pages,
 * updateTabTitles refreshes their counts and adds the tutorial tab later when needed, and
 * getStartTabIndex picks the first non-empty tab. updateUser and EventBus User events replace the
 * user; teardown in onDestroyView must come after onViewCreated, because unbind throws on a second
 * call.
 */
package com.kuaishou.athena.business.mine;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.athena.business.mine.feed.ProfileFeedFragment;
import com.kuaishou.athena.business.mine.feed.ProfileTutorialFragment;
import com.kuaishou.athena.business.mine.presenter.ProfilePresenter;
import com.kuaishou.athena.business.mine.widget.CollapsingRelativeLayout;
import com.kuaishou.athena.business.mine.widget.ProfileTabItemView;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.widget.PagerSlidingTabStrip;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.viewpager.PageDelegate;
import com.kuaishou.athena.widget.viewpager.TabFragment;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class ProfileFragment extends TabFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released at the end of onDestroyView.
     */
    Unbinder    unbinder;
    @BindView(R.id.title_bar)
    TitleBar   toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.mCollapsingLayout)
    CollapsingRelativeLayout mCollapsingLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.bottombar_zhanwei)
    View mZhanweiView;

    /**
     * Created in onViewCreated and nulled in onDestroyView, so other methods check it for null
     * first.
     */
    protected ProfilePresenter presenter;

    /**
     * Never left null by onViewCreated, though updateUser with isLogin true can set it to null.
     */
    private User                   user         = User.EMPTY;
    // 重复使用
    private ColorFilter            colorFilter  = new PorterDuffColorFilter(0xFF333333, PorterDuff.Mode.SRC_IN);
    /**
     * distance is the header height still visible above the tab strip. With an app bar of 600,
     * offset -300, strip 100 and toolbar 120, distance is 200, below 240, so the tint is applied;
     * between 240 and 300 nothing changes, which avoids flicker near one threshold.
     */
    private AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int distance = appBarLayout.getHeight() + verticalOffset - tabStrip.getHeight();
            if (distance < toolbar.getHeight() * 2.0F) {
                toolbar.setColorFilter(colorFilter);
                toolbar.setShowInsetDecor(true);
            } else if (distance > toolbar.getHeight() * 2.5F) {
                toolbar.setColorFilter(null);
                toolbar.setShowInsetDecor(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because register throws if this subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // toolbar is only set after bind, so the nav icon must follow it.
        toolbar.setNavIcon(R.drawable.nav_btn_back_white);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCollapsingLayout != null) {
            mCollapsingLayout.addOffsetListener(appBarOffsetListener);
        }
        // Parcels.unwrap yields null when "user" is absent, which the next check replaces with
        // User.EMPTY.
        if (getArguments() != null) {
            user = Parcels.unwrap(getArguments().getParcelable("user"));
        }
        if (user == null) {
            user = User.EMPTY;
        }
        // create must run before bind, and after the view exists, since it takes getView().
        presenter = new ProfilePresenter();
        presenter.create(getView());
        presenter.bind(user);


        updateTabTitles();
        refreshTabs();
        if (mViewPager != null) {
            // Keeps up to two pages on each side alive, so all three tabs stay created while
            // swiping.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setCurrentItem(getStartTabIndex());
        }
    }

    @Override
    protected void onInvisible(boolean stillSelected) {
        super.onInvisible(stillSelected);
        if (getCurrentFragment() instanceof ProfileFeedFragment) {
            getCurrentFragment().setUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (mCollapsingLayout != null) {
            mCollapsingLayout.removeOffsetListener(appBarOffsetListener);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Called at most once per bind; the binding throws on a second call.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.profile_fragment;
    }

    public final void setUser(User user) {
        updateUser(user, false);
    }

    public final void updateUser(User user, boolean isLogin) {
        // 当前的user和新数据不一样才刷新
        if (this.user == null || user != null && !LocaleUtils.isEqual(this.user.userId, user.userId) || isLogin) {
            this.user = user;
            if (appBar != null) {
                appBar.setExpanded(true);
            }
            if (presenter != null && presenter.isCreated()) {
                presenter.bind(this.user);
            }
            updateTabTitles();
            refreshTabs();
            if (mViewPager != null) {
                mViewPager.setCurrentItem(getStartTabIndex());
            }
        }
    }

    /**
     * Existing tabs only get new titles; the tutorial tab is built here when the count turns
     * positive and none exists yet. Skipped entirely when user is null.
     */
    private void updateTabTitles() {
        if (user != null) {
            if (workTab != null) {
                workTab.updateTitle("作品" + user.itemCnt);
            }
            if (likeTab != null) {
                likeTab.updateTitle("比心" + user.likeItemCnt);
            }
            if (tutorialTab != null) {
                tutorialTab.updateTitle("教程" + user.tutorialCnt);
            } else {
                // 用户没有这个判断就不显示
                if (user.tutorialCnt > 0L) {
                    tutorialTab = (ProfileTabItemView) DisplayUtil.inflate(getContext(), R.layout.profile_tab_item_layout);
                    tutorialTab.setTitle("教程10086");
                    tutorialTab.updateTitle("教程" + user.tutorialCnt);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("bundle_profile_feed_type", 3);
                    mBundle.putString("bundle_profile_userinfo", user.userId);
                    PageDelegate<ProfileTutorialFragment> tagDelegate = new PageDelegate<>(new PagerSlidingTabStrip.Tab("3", tutorialTab), ProfileTutorialFragment.class, mBundle);

                    ArrayList<PageDelegate> pageDelegates = new ArrayList<>();
                    pageDelegates.add(tagDelegate);
                    // Only the tutorial delegate is passed here, built with the same type 3 bundle
                    // and tab id "3" as in getTabDelegates.
                    setTabDelegates(pageDelegates);
                }
            }
            // Runs whenever user is non-null, so the strip reflects any new title or tab.
            getTabStrip().populateTabs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(User user) {
        if (user != null && this.user != null && user.userId.equals(this.user.userId)) {
            this.user = user;
            updateTabTitles();
        }
    }


    @Override
    public List<PageDelegate> getTabDelegates() {

        List<PageDelegate> pageDelegates = null;
        if (user != null) {
            pageDelegates = new ArrayList<>();

            Bundle mBundle = new Bundle();
            mBundle.putInt("bundle_profile_feed_type", 0);
            mBundle.putString("bundle_profile_userinfo", user.userId);
            workTab = (ProfileTabItemView) DisplayUtil.inflate(getContext(), R.layout.profile_tab_item_layout);
            workTab.setTitle("作品10086");
            workTab.updateTitle("作品" + user.itemCnt);
            PageDelegate<ProfileFeedFragment> tagDelegate = new PageDelegate<>(new PagerSlidingTabStrip.Tab("0", workTab), ProfileFeedFragment.class, mBundle);
            pageDelegates.add(tagDelegate);

            Bundle mLikeBundle = new Bundle();
            mLikeBundle.putInt("bundle_profile_feed_type", 1);
            mLikeBundle.putString("bundle_profile_userinfo", user.userId);
            likeTab = (ProfileTabItemView) DisplayUtil.inflate(getContext(), R.layout.profile_tab_item_layout);
            likeTab.setTitle("比心10086");
            likeTab.updateTitle("比心" + user.likeItemCnt);
            PageDelegate<ProfileFeedFragment> tagLikeDelegate = new PageDelegate<>(new PagerSlidingTabStrip.Tab("1", likeTab), ProfileFeedFragment.class, mLikeBundle);
            pageDelegates.add(tagLikeDelegate);

            // 用户没有这个判断就不显示
            if (user.tutorialCnt > 0L) {
                Bundle mTutorialBundle = new Bundle();
                mTutorialBundle.putInt("bundle_profile_feed_type", 3);
                mTutorialBundle.putString("bundle_profile_userinfo", user.userId);
                tutorialTab = (ProfileTabItemView) DisplayUtil.inflate(getContext(), R.layout.profile_tab_item_layout);
                tutorialTab.setTitle("教程10086");
                tutorialTab.updateTitle("教程" + user.tutorialCnt);
                PageDelegate<ProfileTutorialFragment> tagTutorialDelegate = new PageDelegate<>(new PagerSlidingTabStrip.Tab("3",
                        tutorialTab), ProfileTutorialFragment.class, mTutorialBundle);
                pageDelegates.add(tagTutorialDelegate);
            } else {
                // Cleared so updateTabTitles can add the tutorial tab later if the count becomes
                // positive.
                tutorialTab = null;
            }
        }
        return pageDelegates;
    }

    /**
     * Kept so titles can change without rebuilding the pages; null until getTabDelegates or
     * updateTabTitles inflates them.
     */
    private ProfileTabItemView workTab;
    private ProfileTabItemView likeTab;
    private ProfileTabItemView tutorialTab;

    /**
     * Starts on works unless it is empty. With itemCnt 0, likeItemCnt 0 and tutorialCnt 5 the
     * result is 2; any non-zero itemCnt gives 0.
     */
    private int getStartTabIndex() {
        int mCurrentItem = 0;
        if (user != null && user.itemCnt == 0L) {
            if (user.likeItemCnt != 0L) {
                mCurrentItem = 1;
            } else if (user.tutorialCnt != 0L) {
                mCurrentItem = 2;
            }
        }
        return mCurrentItem;
    }
}

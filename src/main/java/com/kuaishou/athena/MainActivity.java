/*
 * Home screen that hosts three pages in a ViewPager with swiping disabled: index 0 is GetFragment,
 * 1 is FindFragment and 2 is MineFragment. A bottom tab bar's icons and background follow the
 * selected page. onCreate runs the shared app initializers for this activity, binds views,
 * connects throttled tab clicks to their consumers and picks the start page from intent extras or
 * the saved tab, then applies any deep-link URI. Later navigation arrives through onNewIntent, the
 * event-bus subscribers and the page listener, which also saves the tab for the next start.
 * onDestroy releases the subscriptions and turns a positive notification-guide state into its
 * negative counterpart, and leaving the screen with back takes two presses within 2.5 seconds.
 */
package com.kuaishou.athena;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.detail.ui.FeedDetailContainerFragment;
import com.kuaishou.athena.business.find.tab.FindFragment;
import com.kuaishou.athena.business.get2.home.GetFragment;
import com.kuaishou.athena.business.mate.MateGuideHelper;
import com.kuaishou.athena.business.mate.MateManager;
import com.kuaishou.athena.business.message.NotificationGuide;
import com.kuaishou.athena.business.mine.MineFragment;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.model.wrapper.TutorialWrappers;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.utils.AppEventBus;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kuaishou.athena.utils.PermissionRequester;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.refresh.Refreshable;
import com.kuaishou.athena.widget.viewpager.NoScrollViewPager;
import com.galvivo.uget.R;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Holds the three tab buttons; within this class its visibility and slide animations are
     * changed only by setBottomTabVisible, and its background only by updateTabIcons.
     */
    @BindView(R.id.mBottonTabContainer)
    LinearLayout mBottonTabContainer;
    @BindView(R.id.mGetTab)
    RelativeLayout mGetTab;
    @BindView(R.id.mGetTabIv)
    ImageView mGetTabIv;
    @BindView(R.id.mFindTab)
    RelativeLayout mFindTab;
    @BindView(R.id.mFindTabIv)
    ImageView mFindTabIv;
    @BindView(R.id.mMineTab)
    RelativeLayout mMineTab;
    @BindView(R.id.mMineTabIv)
    ImageView mMineTabIv;

    /**
     * Swiping is turned off in onCreate, so pages change through setCurrentItem calls such as
     * those in the tab, router and event handlers.
     */
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    /**
     * The list order is the page index used throughout this class (0 Get, 1 Find, 2 Mine); it is
     * filled once in onCreate before the adapter reads it.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Starts false, so the first setBottomTabVisible(true, ...) makes the bar visible; it holds
     * the last requested state even while a hide animation is still running.
     */
    private boolean bottomBarShown;

    private Disposable findTabSubscription;

    private Disposable getTabSubscription;

    private Disposable mineTabSubscription;

    private Disposable dataSubscription;

    private Disposable extraSubscription;
    Unbinder unbinder;

    /**
     * Selecting a page recolours the tabs, refreshes the mates and saves the index that onCreate
     * reads back when no router extra is given.
     */
    private  ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            updateTabIcons(i);
            MateManager.MateManagerHolder.INSTANCE.refreshMates();
            AppPreferences.setLastHomeTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppEventBus.getInstance().needsRefresh = false;
        // Another pass of the shared initializers, this time with the activity as context; KwaiApp
        // already ran them with the base context and with the application.
        for (AppInitializer initializer : KwaiApp.getInitHelper().initializers) {
            initializer.init(this);
        }
        setContentView(R.layout.main_activity);
        // Binding must come before initTabObserver and the pager setup, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this);
        ActivityUtils.setupWindow(this);
        ActivityUtils.setupStatusBar(this);
        initTabObserver();
        //init fragments
        fragments.add(new GetFragment());
        fragments.add(new FindFragment());
        fragments.add(new MineFragment());
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Returns an empty title for an index outside the list; inside it, each fragment must
            // be a BaseFragment or the cast fails.
            @Override
            public CharSequence getPageTitle(int i) {
                String pageName = "";
                if (i >= 0 && i < fragments.size()) {
                    pageName = ((BaseFragment) fragments.get(i)).getPageName();

                }
                return pageName;
            }
        };
        Intent mIntent = getIntent();
        // A value of -1 means no tab was requested; a valid index selects that tab and may bring a
        // sub-route for its fragment.
        int index = mIntent.getIntExtra("extra_router", -1);
        if (mViewPager != null) {
            mViewPager.setNoScroll(true);
            mViewPager.setAdapter(adapter);
            // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.addOnPageChangeListener(pageChangeListener);
            if (index >= 0 && index < fragments.size()) {
                mViewPager.setCurrentItem(index);

                int subRouter = getIntent().getIntExtra("extra_sub_router", -1);
                if (subRouter >= 0) {
                    Fragment fragment = fragments.get(index);
                    // Existing arguments are reused, so the sub-route is added alongside any keys
                    // the fragment already has.
                    Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
                    args.putInt("extra_sub_router", subRouter);
                    fragment.setArguments(args);
                }
            } else {
                // Only the Find tab is restored from the saved value; a saved 0 or 2 starts on
                // Get, so for example a saved 2 gives index 0.
                index = AppPreferences.getLastHomeTab() == 1 ? 1 : 0;
                mViewPager.setCurrentItem(index);
            }
            // Set directly so the icons are right even when setCurrentItem reports no change, as
            // happens for the default page 0.
            updateTabIcons(index);
        }
        // bottomBarShown is still false at this point, so the bar is shown at once without
        // animation.
        setBottomTabVisible(true, false);
        // The returned Disposable is kept so that onDestroy can dispose the permission request.
        dataSubscription = PermissionRequester.requestPhoneAndLocationPermission(this, EmptyRunnable.EMPTY_RUNNABLE);
        // The guide appears here only for a logged-in user whose stored state is negative and
        // whose notifications are off; a state of -2 passes true to the guide.
        if (KwaiApp.currentUser.isLogin()
                && AppPreferences.getNotifyOpsState() < 0
                && !NotificationManagerCompat.from(KwaiApp.getInstance()).areNotificationsEnabled()) {
            NotificationGuide.show(this, AppPreferences.getNotifyOpsState() == -2);
        }
        // Runs last so that a deep link can override the tab chosen above.
        handleRouterIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The router extras are consulted only when the intent carries no URI with a path segment.
        if (!handleRouterIntent(intent)) {
            int index = getIntent().getIntExtra("extra_router", -1);
            // Each extra is removed after it is read, so a later onNewIntent does not apply it
            // again.
            getIntent().removeExtra("extra_router");
            if (index >= 0 && index < fragments.size()) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
                Fragment fragment = fragments.get(index);
                int subRouter = getIntent().getIntExtra("extra_sub_router", -1);
                getIntent().removeExtra("extra_sub_router");
                if (subRouter >= 0) {
                    // Unlike onCreate, the sub-route replaces the fragment's arguments with a
                    // fresh Bundle, and a Refreshable fragment then reloads so it can act on the
                    // new value.
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_sub_router", subRouter);
                    fragment.setArguments(bundle);
                    if (fragment instanceof Refreshable) {
                        ((Refreshable) fragment).onRefresh();
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached so the pager no longer calls back into this activity after it is destroyed.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        DisposableUtils.disposeQuietly(findTabSubscription);
        DisposableUtils.disposeQuietly(getTabSubscription);
        DisposableUtils.disposeQuietly(mineTabSubscription);
        DisposableUtils.disposeQuietly(dataSubscription);
        DisposableUtils.disposeQuietly(extraSubscription);
        unbinder.unbind();
        // States 1 and 2 become -1 and -2; onCreate later shows the notification guide for
        // negative states, passing true when the state is -2.
        if (AppPreferences.getNotifyOpsState() == 1) {
            AppPreferences.setNotifyOpsState(-1);
        }
        else if (AppPreferences.getNotifyOpsState() == 2) {
            AppPreferences.setNotifyOpsState(-2);
        }
    }

    /**
     * Returns true whenever the intent has a URI with at least one path segment, even when that
     * segment is neither get nor hot, and false for no URI or an empty path. For example,
     * /get?matchResult=1&matchCpId=x selects page 0, queues x and refreshes the mates.
     */
    private boolean handleRouterIntent(Intent intent) {
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            List<String> paths = uri.getPathSegments();
            if (CollectionUtils.isEmpty(paths)) {
                return false;
            }
            String host = paths.get(0);
            if ("get".equalsIgnoreCase(host)) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                }
                String matchResult = uri.getQueryParameter("matchResult");
                uri.getQueryParameter("matchType");
                String matchCpId = uri.getQueryParameter("matchCpId");
                // A matchResult of 0 shows the disabled tip; a value of 1 with a non-empty
                // matchCpId queues that id on the notifier before refreshing.
                if ("0".equals(matchResult)) {
                    MateGuideHelper.showDisabledTip();
                } else if ("1".equals(matchResult)) {
                    MateManager mateManager = MateManager.MateManagerHolder.INSTANCE;
                    if (!StringUtils.isEmpty(matchCpId)) {
                        mateManager.notifier.pendingCpIds.add(matchCpId);
                        mateManager.refreshMates();
                    }
                }

                // Any non-empty matchResult offers the notification guide when notifications are
                // off, with hasMate true only for "1", and then refreshes the mates again.
                if (!StringUtils.isEmpty(matchResult)) {
                    boolean hasMate = "1".equals(matchResult);
                    if (!NotificationManagerCompat.from(KwaiApp.getInstance()).areNotificationsEnabled()) {
                        NotificationGuide.show(this, hasMate);
                    }
                    MateManager.MateManagerHolder.INSTANCE.refreshMates();
                }
            } else if ("hot".equalsIgnoreCase(host)) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1);
                }
            }
            return true;
        }
        return false;
    }

    private void initTabObserver() {
        // throttleFirst lets the first click through and drops further clicks on the same tab for
        // one second; onDestroy disposes all three subscriptions.
        getTabSubscription = com.jakewharton.rxbinding2.view.RxView.clicks(mGetTab).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HomeTabConsumer(this));
        findTabSubscription = com.jakewharton.rxbinding2.view.RxView.clicks(mFindTab).throttleFirst(1,TimeUnit.SECONDS).subscribe(new FindTabConsumer(this));
        mineTabSubscription = com.jakewharton.rxbinding2.view.RxView.clicks(mMineTab).throttleFirst(1,TimeUnit.SECONDS).subscribe(new MineTabConsumer(this));
    }

    /**
     * A tutorial event returns to the Get page without a smooth scroll and shows the bar without
     * animation.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TutorialWrappers.TutorialHolder event) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0, false);
            setBottomTabVisible(true, false);
        }
    }

    /**
     * Null events are ignored; any other event shows or hides the bar with the 200 ms slide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabVisibilityEvent event) {
        if (event != null) {
            setBottomTabVisible(event.visible, true);
        }
    }

    /**
     * Event payload that carries the requested bar visibility for the subscriber above.
     */
    public static final class TabVisibilityEvent {
        public boolean visible;

        public TabVisibilityEvent(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Marker event; receiving it reapplies the icons for the current page, so the Find page's
     * isHotFeedTabShown() is checked again.
     */
    public static final class RefreshTabEvent {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshTabEvent event) {
        if (mViewPager != null) {
            updateTabIcons(mViewPager.getCurrentItem());
        }
    }

    /**
     * On any account change that leaves the user logged out, the pager jumps to the Get page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChange(EmptyMarker event) {
        if (!KwaiApp.currentUser.isLogin()) {

            mViewPager.setCurrentItem(0, false);

        }
    }

    /**
     * Any index other than 0, 1 or 2 leaves the bar unchanged.
     */
    private void updateTabIcons(int selected) {
        switch (selected) {
            case 0:
                mGetTabIv.setImageResource(R.drawable.tab_btn_get_selected);
                mFindTabIv.setImageResource(R.drawable.tab_btn_find_normal);
                mMineTabIv.setImageResource(R.drawable.tab_btn_my_normal);
                mBottonTabContainer.setBackgroundColor(Color.WHITE);
                break;

            case 1:
                // When the Find fragment reports isHotFeedTabShown(), white icons are used over a
                // transparent background (alpha 0x00).
                if (fragments != null && fragments.get(1) != null &&
                        fragments.get(1) instanceof FindFragment && ((FindFragment) fragments.get(1)).isHotFeedTabShown()) {
                    mGetTabIv.setImageResource(R.drawable.tab_btn_get_white_normal);
                    mFindTabIv.setImageResource(R.drawable.tab_btn_find_white_selected);
                    mMineTabIv.setImageResource(R.drawable.tab_btn_my_white_normal);
                    mBottonTabContainer.setBackgroundColor(0x00FFFFFF);
                } else {
                    mGetTabIv.setImageResource(R.drawable.tab_btn_get_normal);
                    mFindTabIv.setImageResource(R.drawable.tab_btn_find_selected);
                    mMineTabIv.setImageResource(R.drawable.tab_btn_my_normal);
                    mBottonTabContainer.setBackgroundColor(Color.WHITE);
                }
                break;
            case 2:
                mGetTabIv.setImageResource(R.drawable.tab_btn_get_normal);
                mFindTabIv.setImageResource(R.drawable.tab_btn_find_normal);
                mMineTabIv.setImageResource(R.drawable.tab_btn_my_selected);
                mBottonTabContainer.setBackgroundColor(Color.WHITE);
                break;
            default:
                break;
        }

    }

    /**
     * Always updates the enabled state and bottomBarShown, but changes visibility only when the
     * request differs from bottomBarShown, so repeated calls with the same value do nothing more.
     */
    final void setBottomTabVisible(final boolean visible, boolean animation) {
        if (mBottonTabContainer != null) {
            if (visible) {
                mBottonTabContainer.setEnabled(true);
                if (!bottomBarShown) {
                    mBottonTabContainer.clearAnimation();
                    if (animation) {
                        mBottonTabContainer.setVisibility(View.VISIBLE);
                        // Slides in from one bar height below (RELATIVE_TO_SELF 1f) up to an
                        // absolute 1 px offset over 200 ms; for a 150 px bar the y offset runs
                        // from 150 to 1.
                        Animation anim = new TranslateAnimation(
                                Animation.ABSOLUTE, 1f, Animation.ABSOLUTE, 1f,
                                Animation.RELATIVE_TO_SELF, 1f, Animation.ABSOLUTE, 1f);
                        anim.setDuration(200);
                        mBottonTabContainer.startAnimation(anim);
                    } else {
                        mBottonTabContainer.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mBottonTabContainer.setEnabled(false);
                if (bottomBarShown) {
                    mBottonTabContainer.clearAnimation();
                    if (animation) {
                        // The reverse slide, going from a 1 px offset down to the bar's own
                        // height.
                        Animation anim = new TranslateAnimation(
                                Animation.ABSOLUTE, 1f, Animation.ABSOLUTE, 1f,
                                Animation.ABSOLUTE, 1f, Animation.RELATIVE_TO_SELF, 1f);
                        anim.setDuration(200);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation anim) {
                            }

                            @Override
                            public void onAnimationEnd(Animation anim) {
                                // Checked at the end because a show request during the 200 ms
                                // slide sets bottomBarShown back to true, and in that case the bar
                                // stays visible instead of being removed.
                                if (!bottomBarShown) {
                                    mBottonTabContainer.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation anim) {
                            }
                        });
                        mBottonTabContainer.startAnimation(anim);
                    } else {
                        mBottonTabContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
        bottomBarShown = visible;
    }



    /**
     * Empty override, so calling returnToHome on this activity does nothing.
     */
    @Override
    protected final void returnToHome() {

    }


    /**
     * Zero at start, so the first back press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // On the Find tab, when the shown FeedDetailContainerFragment's onBackPressed() returns true, the press is
        // consumed and nothing else happens.
        if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
            if (fragments != null && fragments.size() > 1 && fragments.get(1) instanceof FindFragment) {
                FindFragment findFragment = (FindFragment) fragments.get(1);
                if (findFragment.getCurrentFragment() != null
                        && findFragment.getCurrentFragment() instanceof FeedDetailContainerFragment
                        && ((FeedDetailContainerFragment) findFragment.getCurrentFragment()).onBackPressed()) {
                    return;
                }
            }

        }
        // Two presses less than 2500 ms apart leave the screen; otherwise the time is recorded and
        // the toast is shown. For example, presses at 10000 and 12000 exit, while presses at 10000
        // and 13000 only toast again and restart the window at 13000.
        long time = System.currentTimeMillis();
        if (time - lastBackPressTime < 2500) {
            try {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity; if it throws, only this activity is finished.
                android.support.v4.app.ActivityCompat.finishAffinity(this);
            } catch (Throwable tr) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(tr);
                finish();
            }
        } else {
            lastBackPressTime = time;
            ToastUtil.showToast(getResources().getString(R.string.exit_press_again), Toast.LENGTH_SHORT);
        }
    }
}

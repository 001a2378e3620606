/*
 * The signed-in user's own profile screen, built on the shared profile fragment. It registers
 * itself with the default EventBus while its view exists, refreshes the user from the server after
 * the view is created, and rebinds the presenter when an account change or a profile update for
 * the current user arrives. When nobody is signed in it overlays a login guide child fragment, and
 * it drops the last of exactly three tabs when the user has no tutorials.
 */
package com.kuaishou.athena.business.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.model.wrapper.UserListWrapper;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.viewpager.PageDelegate;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.StringUtils;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MineFragment extends ProfileFragment {
    /**
     * Holds the user-info request started in onViewCreated so that onDestroyView can cancel it; it
     * is null when no request is held.
     */
    private Disposable mUserInfoDisposable;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Register only once: onCreateView can run again for the same fragment instance, and
        // registering the same subscriber twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the current user's profile at once; if the user is signed in, the request below
        // rebinds it later with server data.
        this.setUser(KwaiApp.currentUser.getProfileUser());
        if (this.mZhanweiView != null) {
            this.mZhanweiView.setVisibility(View.VISIBLE);
        }
        // The own profile has no back navigation: the nav icon and its listener are cleared, and
        // the right button opens settings instead.
        this.toolbar.setNavIcon(0);
        this.toolbar.setNavIconClickListener(null);
        this.toolbar.setImageButton(com.galvivo.uget.R.drawable.nav_btn_settings_white);
        View toolbar = this.toolbar;
        // Only the right padding changes, to 7dp converted to pixels for this display; the other
        // three sides keep their values.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), DisplayUtil.dpToPx(this.toolbar.getContext(), 7.0F), toolbar.getPaddingBottom());
        this.toolbar.setButtonClickListner(new SettingsClickListener(this));
        showLoginGuide();
        if (KwaiApp.currentUser.isLogin()) {
            // The response first updates the shared current-user object, and the presenter is then
            // rebound from that object, so both hold the same data.
            mUserInfoDisposable = KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>())
                    .subscribe(user -> {
                        KwaiApp.currentUser.updateUserInfo(user);
                        this.presenter.bind(KwaiApp.currentUser.getProfileUser());
                    }, ErrorToaster::handle);
        }
    }

    @Override
    protected final int getLayoutRes() {
        return com.galvivo.uget.R.layout.profile_fragment2;
    }

    @Override
    public final List<PageDelegate> getTabDelegates() {
        // The removal edits the list returned by the parent in place, so that list must be
        // mutable; a null list and any size other than three are returned untouched.
        List<PageDelegate> list = super.getTabDelegates();
        // Without any tutorials the last tab is dropped.
        if (list != null && KwaiApp.currentUser.getProfileUser().tutorialCnt == 0 && list.size() == 3) {
            list.remove(list.get(list.size() - 1));
        }

        return list;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Disposing keeps the pending user-info callback from rebinding the presenter after the
        // view is gone.
        if (mUserInfoDisposable != null) {
            mUserInfoDisposable.dispose();
            mUserInfoDisposable = null;
        }

        // Matches the registration in onCreateView, so events are no longer delivered once the
        // view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it touches views. Rebinds the profile for the new
     * account, then re-checks whether the login guide must be added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAccountChanged(EmptyMarker event) {
        this.updateUser(KwaiApp.currentUser.getProfileUser(), true);
        showLoginGuide();
    }

    /**
     * Signed out, the login guide covers the profile; it removes itself once the user signs in.
     */
    private void showLoginGuide() {
        // The tag lookup keeps a second guide from being added when this runs more than once.
        // commitAllowingStateLoss lets the add go through even after state is saved, at the cost
        // that the add can be lost on restore.
        if (!KwaiApp.currentUser.isLogin() && getChildFragmentManager().findFragmentByTag("login_guide") == null) {
            getChildFragmentManager().beginTransaction().add(com.galvivo.uget.R.id.mine_root, new LoginGuideFragment(), "login_guide").commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileUpdate(UserListWrapper wrapper) {
        // Rebinds only when the broadcast list contains the current user, matched by id; null
        // entries are skipped, and the loop keeps scanning after a match. The presenter check
        // covers events that arrive before a presenter exists.
        if (wrapper != null && wrapper.users != null) {
            boolean found = false;
            for (int i = 0; i < wrapper.users.size(); ++i) {
                if (wrapper.users.get(i) == null) continue;

                if (StringUtils.equals(wrapper.users.get(i).userId, KwaiApp.currentUser.getId())) {
                    found = true;
                }
            }

            if (found && this.presenter != null) {
                this.presenter.bind(KwaiApp.currentUser.getProfileUser());
            }
        }
    }
}

/*
 * Single-page pager that logs a user in with phone and SMS code. It supplies a fresh FlowCache as
 * the model, one NewUserLoginPage and the account_view_pager layout. It also holds the error
 * routing shared by the page's login request and the later user-info fetch.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.account.login.LoginActivity;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.account.login.flow.ChainItem;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.fragment.page.AccountInputPage;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.retrofit.model.KwaiException;

import java.util.ArrayList;
import java.util.List;

public final class NewUserLoginFragment extends ViewPagerFragment {
    /**
     * LoginResponseHandler sets this once login succeeds. From then on the fragment no longer
     * handles back presses.
     */
    boolean loggedIn = false;

    @Override
    protected final ChainItem createModel() {
        return new FlowCache();
    }

    @Override
    public final boolean handleBackPressed() {
        // Returning false after login lets the back press fall through to the host, instead of
        // letting the base pager handle it.
        if (this.loggedIn) {
            return false;
        }
        return super.handleBackPressed();
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.account_view_pager;
    }

    @Override
    protected final List<AccountInputPage<FlowCache>> createPages() {
        List<AccountInputPage<FlowCache>> list = new ArrayList<>(1);
        list.add(new NewUserLoginPage(this, this));
        return list;
    }

    /**
     * Routes errors in one order. A KwaiException with code 254 opens profile completion. An
     * AccountException shows its message as a toast, except that result 100110007 returns with no
     * toast. Anything else, including a KwaiException with another code, goes to ErrorToaster.
     */
    static void handleError(NewUserLoginFragment nuLF, Throwable th) {
        if (th instanceof KwaiException) {
            // 254: the account still has to complete its profile
            if (((KwaiException) th).mCode == 254) {
                nuLF.openProfileCompletion();
                return;
            }
        } else if (th instanceof AccountException) {
            if (((AccountException) th).result != 100110007L) {
                ToastUtil.showToast(th.getMessage());
            }
            return;
        }
        ErrorToaster.handle(th);
    }

    /**
     * Only a LoginActivity host can show the profile page, tagged login_profile. With any other
     * host, or none, the call does nothing.
     */
    final void openProfileCompletion() {
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).showFragment(new ProfileCompletionFragment(), "login_profile");
        }
    }
}

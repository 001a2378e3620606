/*
 * A single-container screen that shows one login-related fragment chosen by the "operation" extra.
 * For a logged-in user, operations 1, 2 and 3 open phone rebinding, phone binding and profile
 * completion. Operation 0, the default, and any of those three for a logged-out user fall through
 * to login. There the account stored by Account.getAccountInfo decides between the new-user login
 * fragment and a saved social account fragment.
 */
package com.kuaishou.athena.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.fragment.NewUserLoginFragment;
import com.kuaishou.athena.account.login.fragment.PhoneBindFragment;
import com.kuaishou.athena.account.login.fragment.PhoneLoginFragment;
import com.kuaishou.athena.account.login.fragment.ProfileCompletionFragment;
import com.kuaishou.athena.account.login.fragment.SnsLoginFragment;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.utils.IntentLauncher;
import com.galvivo.uget.R;

public class LoginActivity extends BaseActivity {
  @Override
  protected final String getPageName() {
    return "LOGIN";
  }

  /**
   * Replaces whatever fragment sits in the container. commitAllowingStateLoss lets this run even
   * after state is saved, and a thrown exception is swallowed, so a failed swap leaves the old
   * fragment showing.
   */
  public final void showFragment(Fragment fragment, String tag) {
    try {
      fragment.setUserVisibleHint(true);
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragment_container, fragment, tag)
          .setCustomAnimations(0, 0)
          .setTransition(FragmentTransaction.TRANSIT_NONE)
          .setTransitionStyle(0)
          .commitAllowingStateLoss();
    } catch (Exception e) {
    }
  }

  public static void startLogin(Context context) {
    IntentLauncher.startActivitySafely(context, createLoginIntent(context, 0));
  }

  /**
   * op selects the screen in onCreate; startLogin passes 0 for a plain login.
   */
  public static Intent createLoginIntent(Context context, int op) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("operation", op);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before any fragment is placed, since showFragment targets its
    // fragment_container.
    setContentView(R.layout.activity_container);

    ActivityUtils.setupWindow(this);
    ActivityUtils.setupStatusBar(this);

    // 默认执行登录操作
    int op = getIntent().getIntExtra("operation", 0);

    if (op == 1 && KwaiApp.currentUser.isLogin()) {
      showFragment(new PhoneBindFragment(), "login_rebind_phone");
    } else if (op == 2 && KwaiApp.currentUser.isLogin()) {
      showFragment(new PhoneLoginFragment(), "login_bind_phone");
    } else if (op == 3 && KwaiApp.currentUser.isLogin()) {
      ProfileCompletionFragment fragment = new ProfileCompletionFragment();
      Bundle arguments;
      // Callers can pass a full "args" bundle; without one, the screen is told this is not a
      // registration.
      if (getIntent().hasExtra("args")) {
        arguments = getIntent().getBundleExtra("args");
      } else {
        arguments = new Bundle();
        arguments.putBoolean("is_register", false);
      }
      fragment.setArguments(arguments);
      showFragment(fragment, "profile_completion");
    } else {
      Account.AccountInfo accountInfo = Account.getAccountInfo();
      if (accountInfo == null || accountInfo.type == 0 /* PHONE */) {
        // 无保存账号或保存账号类型是手机登录时，显示默认登录页
        showFragment(new NewUserLoginFragment(), "login");
      } else {
        // 显示保存账号信息登录页
        SnsLoginFragment fragment = new SnsLoginFragment();
        fragment.setUserVisibleHint(true);
        Bundle arguments = new Bundle();
        // The stored non-phone type, such as 2 for WECHAT, tells the fragment which saved account
        // to offer.
        arguments.putInt("sns_type", accountInfo.type);
        fragment.setArguments(arguments);
        showFragment(fragment, "sns");
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
}

/*
 * Guide page for logged-out users, with a login button. While its view exists it listens on
 * EventBus for account changes and removes itself once a user is logged in. When nested in
 * MineFragment, it brings the parent's toolbar to the front and gives it a tinted settings icon,
 * whose tint is removed when the view is destroyed.
 */
package com.kuaishou.athena.business.mine;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.LoginActivity;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginGuideFragment
  extends BaseFragment
{
  Drawable settingsIcon;
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.login_guide, paramViewGroup, false);
    ButterKnife.bind(this, localView);
    // Registration is tied to the view and undone in onDestroyView, so events only arrive while
    // the view exists. The check keeps a repeated call from registering twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return localView;
  }
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    if (this.settingsIcon != null)
    {
      // Clearing the filter and invalidating redraws the toolbar icon without the guide's tint.
      this.settingsIcon.setColorFilter(null);
      this.settingsIcon.invalidateSelf();
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onAccountChanged(EmptyMarker paramEmptyMarker)
  {
    // Once logged in, the guide removes itself, even after state is saved. Any exception, such as
    // a null fragment manager, is swallowed, and the fragment stays.
    if (KwaiApp.currentUser.isLogin()) {
      try
      {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        return;
      }
      catch (Exception localException) {}
    }
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    if ((getParentFragment() instanceof MineFragment))
    {
      TitleBar localTitleBar = ((MineFragment)getParentFragment()).toolbar;
      localTitleBar.bringToFront();
      Drawable localDrawable = getActivity().getResources().getDrawable(R.drawable.nav_btn_settings_white);
      // Bounds are set to the intrinsic size, because a drawable with empty bounds draws nothing.
      localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
      // Tint the parent's settings icon while this guide is shown; cleared again in onDestroyView
      localDrawable.setColorFilter(-10066330, PorterDuff.Mode.SRC_IN);
      localTitleBar.setImageButton(localDrawable);
      this.settingsIcon = localDrawable;
    }
  }
  
  @OnClick({R.id.login_button})
  void startLogin()
  {
    // The generated binding wires this method to login_button, with clicks debounced.
    LoginActivity.startLogin(getActivity());
  }
}

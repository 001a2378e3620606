/*
 * ButterKnife binding that sends clicks on the required login_button view to
 * LoginGuideFragment.startLogin. On unbind it detaches the listener, so the button no longer holds
 * the fragment.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class LoginGuideFragment_ViewBinding
  implements Unbinder
{
  private LoginGuideFragment target;
  private View loginButtonView;
  
  public LoginGuideFragment_ViewBinding(final LoginGuideFragment paramLoginGuideFragment, View paramView)
  {
    this.target = paramLoginGuideFragment;
    paramView = Utils.findRequiredView(paramView, R.id.login_button, "method 'startLogin'");
    this.loginButtonView = paramView;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a double tap starts login once.
    paramView.setOnClickListener(new DebouncingOnClickListener()
    {
      public final void doClick(View paramAnonymousView)
      {
        paramLoginGuideFragment.startLogin();
      }
    });
  }
  
  public void unbind()
  {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    this.loginButtonView.setOnClickListener(null);
    this.loginButtonView = null;
  }
}

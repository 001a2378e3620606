/*
 * Hosts ProfileEditFragment in the shared container layout, after the same status bar and window
 * setup that ProfileActivity uses; getPageName reports PERSONAL_PROFILE_EDIT.
 */
package com.kuaishou.athena.business.mine;

import android.os.Bundle;

import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.galvivo.uget.R;

public class ProfileEditActivity
  extends SwipeBackActivity
{
  @Override
  protected final String getPageName()
  {
    return "PERSONAL_PROFILE_EDIT";
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_container);
    ActivityUtils.setupStatusBar(this);
    ActivityUtils.setupWindow(this);
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ProfileEditFragment(), "fragment_edit").commit();
  }
}

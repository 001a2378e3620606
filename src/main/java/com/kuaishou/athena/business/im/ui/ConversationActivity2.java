/*
 * Hosts ConversationFragment on its own screen: onCreate inflates a container layout, applies the
 * shared window and status bar setup, and places the fragment under the tag "conversation", while
 * getPageName reports the page as "INFO_ALL".
 */
package com.kuaishou.athena.business.im.ui;

import android.os.Bundle;

import com.kuaishou.athena.base.SwipeBackActivity;
import com.galvivo.uget.R;

public class ConversationActivity2 extends SwipeBackActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container);
    com.kuaishou.athena.utils.ActivityUtils.setupWindow(this);
    com.kuaishou.athena.utils.ActivityUtils.setupStatusBar(this);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_container, new ConversationFragment(), "conversation")
        .commitAllowingStateLoss();
  }

  @Override
  protected final String getPageName() {
    return "INFO_ALL";
  }
}

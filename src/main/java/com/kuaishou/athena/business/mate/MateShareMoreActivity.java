/*
 * Hosts MateUserSelectFragment under a title bar where the user picks a contact. start() wraps the
 * feed into the Intent, and the fragment reads it back from the extra_feed key.
 */
package com.kuaishou.athena.business.mate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.swipe.SwipeLayoutFactory;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;

import org.parceler.Parcels;

public class MateShareMoreActivity extends BaseActivity {
  public static void start(Context context, FeedInfo feed) {
    Intent intent = new Intent(context, MateShareMoreActivity.class);
    // Wrapped with Parceler; MateUserSelectFragment unwraps the same extra_feed key from this
    // activity's intent.
    intent.putExtra("extra_feed", Parcels.wrap(feed));
    IntentLauncher.startActivitySafely(context, intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityUtils.setupWindow(this);
    ActivityUtils.setupStatusBar(this);
    setContentView(R.layout.activity_container_with_title);
    // SwipeLayoutFactory.attach runs after setContentView, once the content view exists.
    SwipeLayoutFactory.attach(this);
    TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setTitle("选择一个联系人");
    titleBar.setNavIcon(R.drawable.nav_btn_close_black);
    // commitAllowingStateLoss does not throw if state is already saved; the transaction may then
    // be lost. Each onCreate, including after recreation, replaces whatever fragment is in the
    // container with a new one tagged mate_share.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_container, new MateUserSelectFragment(), "mate_share")
        .commitAllowingStateLoss();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reports SHARE_MORE to the Kanas log as the current page on every resume, not only on first
    // creation.
    KanasLog.setCurrentPage("SHARE_MORE", null);
  }
}

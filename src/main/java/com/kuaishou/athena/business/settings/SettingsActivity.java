/*
 * Main settings page. It links to the account, match and notification pages, and shows cache,
 * invite, partner, feedback and About rows, plus a logout button for logged-in users. The logout
 * dialog and the running request are kept in logoutDialog and logoutDisposable; the logout
 * listeners in this package read and clear these fields, and onDestroy disposes any request still
 * pending. onResume refreshes the match row's label, so a change made on MateSettingsActivity
 * shows on return.
 */
package com.kuaishou.athena.business.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.settings.model.BaseEntry;
import com.kuaishou.athena.business.settings.model.CacheEntry;
import com.kuaishou.athena.business.settings.model.IntentEntry;
import com.kuaishou.athena.business.settings.model.ValueEntry;
import com.kuaishou.athena.widget.BulletTextBuilder;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SettingsActivity extends BaseSettingsActivity {
  /**
   * Set while a logout request runs. The consumers and the cancel listener set it to null, so each
   * request is disposed at most once from here.
   */
  Disposable logoutDisposable;
  LoadingDialog2 logoutDialog;
  private IntentEntry accountEntry;

  @Override
  protected final String getPageName() {
    return "SETTINGS";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("设置");
    // The logout layout is inflated into the entry container after the rows are bound, so it
    // appears below them. A refreshEntries call would remove it.
    if (KwaiApp.currentUser.isLogin()) {
      LayoutInflater
          .from(this)
          .inflate(R.layout.settings_logout_layout, entryContainer, true);
      findViewById(R.id.logout).setOnClickListener(new LogoutDialogListener(this));
    }
  }

  @Override
  protected final void buildEntries(List<BaseEntry> entries) {
    entries.add(new IntentEntry("帐号管理", new Intent(this, AccountSettingsActivity.class), (byte) 0));
    // A match preference of 0 means on, as in MateSettingsActivity.
    String value = AppPreferences.getEnableMate() == 0 ? "允许被匹配同桌" : "已关闭";
    accountEntry = new IntentEntry("同桌设置", value, new Intent(this, MateSettingsActivity.class));
    entries.add(accountEntry);
    entries.add(new IntentEntry("通知管理", new Intent(this, NotifySettingsActivity.class), (byte) 0));
    entries.add(new CacheEntry());
    ValueEntry value2 = new ValueEntry("填写邀请码", null, 0,
        new InviteClickListener(this));
    entries.add(value2);
    entries.add(new ValueEntry("加入校园合伙人", null, 0, new CampusPartnersClickListener(this)));
    entries.add(new ValueEntry("给程序员小哥哥留言", null, 0, new FeedbackClickListener(this)));
    String versionName = AppPreferences.getLatestVersionName();
    CharSequence versionTxt;
    // Same version check as the About page: a non-empty stored name that differs from
    // KwaiApp.deviceModel shows the new-version bullet. Otherwise the row shows "V" followed by
    // deviceModel.
    if (!StringUtils.isEmpty(versionName) && !KwaiApp.deviceModel.equals(versionName)) {
      String contents = "发现新版本 V" + versionName;
      BulletTextBuilder builder = new BulletTextBuilder(contents);
      builder.color = getResources().getColor(R.color.primary_color);
      builder.dotSize = DisplayUtil.dip2px(this, 8.0F);
      versionTxt = builder.build();
    } else {
      versionTxt = "V" + KwaiApp.deviceModel;
    }
    entries.add(new IntentEntry("撩我请懂我", versionTxt, new Intent(this, AboutSettingsActivity.class)));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // buildEntries ran during onCreate, so accountEntry is set by now. The label reads the
    // preference, which MatchStateSaver writes only after its upload succeeds, so it can lag
    // behind until a later resume.
    accountEntry.infoSubject.emit(AppPreferences.getEnableMate() == 0 ? "允许被匹配同桌" : "已关闭");
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing here stops a pending logout from running its consumer after the page is gone.
    if (logoutDisposable != null) {
      logoutDisposable.dispose();
      logoutDisposable = null;
    }
  }
}

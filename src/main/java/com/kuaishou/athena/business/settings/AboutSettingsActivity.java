package com.kuaishou.athena.business.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.settings.model.AboutEntry;
import com.kuaishou.athena.business.settings.model.BaseEntry;
import com.kuaishou.athena.business.settings.model.CommonEntry;
import com.kuaishou.athena.business.settings.model.CopyrightEntry;
import com.kuaishou.athena.business.settings.model.IntentEntry;
import com.kuaishou.athena.business.settings.model.ValueEntry;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.BulletTextBuilder;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import java.util.List;

public class AboutSettingsActivity extends BaseSettingsActivity {
  @Override
  protected final String getPageName() {
    return "ABOUT";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The title is set after super.onCreate, which has already copied the old title into the title
    // bar. The new one reaches the bar through onTitleChanged in the base class.
    setTitle("关于" + getResources().getString(R.string.app_name));
  }

  @Override
  protected final void buildEntries(List<BaseEntry> entries) {
    entries.add(new AboutEntry());
    // The market URI is built from the running package name, so it points at this app's own store
    // page.
    entries.add(new IntentEntry("给我们打个分吧", new Intent(
        Intent.ACTION_VIEW, Uri.parse("market://details?id=" + KwaiApp.getInstance().getPackageName()))));
    entries.add(new ValueEntry("法律条款", null, 0, new LawsLinkListener(this)));
    entries.add(new CommonEntry("官方QQ群", "123456789", null, 0, 0, new CopyQqGroupListener(this)));
    entries.add(new CommonEntry("官方邮箱", "support@mail.example", null, 0, 0, new FeedbackMailListener(this)));
    String version;
    CharSequence subtitle;
    // The subtitle depends on comparing the stored latest version name with KwaiApp.deviceModel.
    // An empty stored name, or one equal to that field, gives the up-to-date text instead of the
    // bullet.
    if (!TextUtils.isEmpty(version = AppPreferences.getLatestVersionName())
        && !KwaiApp.deviceModel.equals(version)) {
      String content = "下载并安装 V" + AppPreferences.getLatestVersionName();
      BulletTextBuilder builder = new BulletTextBuilder(content);
      builder.color = getResources().getColor(R.color.primary_color);
      builder.dotSize = DisplayUtil.dip2px(this, 8.0F);
      subtitle = builder.build();
    } else {
      subtitle = "当前已是最新版本";
    }
    entries.add(new CommonEntry("版本更新", subtitle, null, 0, 0, new CheckUpdateListener(this)));
    entries.add(new CopyrightEntry());
  }

  /**
   * Dismisses the loading dialog before passing the error to ErrorToaster. The dialog must be
   * non-null.
   */
  static final void hideDialogAndReport(LoadingDialog2 dialog, Throwable error) {
    dialog.dismiss();
    ErrorToaster.handle(error);
  }
}

/*
 * Debug page that lists the device id, channel id and current debug URL host. Its click listeners
 * copy these values or open a host dialog. copyToClipboard is the shared helper for the copy
 * listeners. urlHostEntry is the only row kept as a field, so it can be reached outside
 * buildEntries.
 */
package com.kuaishou.athena.business.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.settings.model.BaseEntry;
import com.kuaishou.athena.business.settings.model.CommonEntry;

import java.util.List;

public class DebugSettingsActivity extends BaseSettingsActivity {

  CommonEntry urlHostEntry;

  @Override
  protected final void buildEntries(List<BaseEntry> entries) {
    entries.add(new CommonEntry("设备ID", KwaiApp.platform, null, 0, 0, new DeviceIdCopyListener(this)));
    entries.add(new CommonEntry("渠道ID", KwaiApp.channel, null, 0, 0, new ChannelIdCopyListener(this)));
    entries.add((urlHostEntry = new CommonEntry("UrlHost", AppPreferences.getDebugUrlHost(), null, 0, 0, new HostDialogClickListener(this))));
  }

  /**
   * Replaces the current primary clip with a plain-text clip that carries the given label and
   * text.
   */
  final void copyToClipboard(String label, String text) {
    ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE))
        .setPrimaryClip(ClipData.newPlainText(label, text));
  }

  /**
   * Fixed host names, held statically so classes in this package can reach them.
   */
  final static String[] testHosts = new String [] {
      "tli.test.site.example",
      "nova.test.site.example",
      "release.test.site.example",
      "site.example"
  };
}

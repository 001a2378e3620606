/*
 * Click callback for the legal-terms row. It ignores its argument and opens the fixed legal-terms
 * page in the app's web view, using the About activity as the context.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.utility.Callback;

final class LawsLinkListener implements Callback {
  private final AboutSettingsActivity activity;

  LawsLinkListener(AboutSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void call(Object v) {
    IntentLauncher.openWebView(activity, "https://www.site.example/h5/laws");
  }
}

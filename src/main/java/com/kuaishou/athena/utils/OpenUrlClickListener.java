/*
 * Dialog click listener that, whichever button is pressed, saves its url string as the ignored
 * version name in app preferences.
 */
package com.kuaishou.athena.utils;

import android.content.DialogInterface;

import com.kuaishou.athena.AppPreferences;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {

  private final String url;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppPreferences.setIgnoredVersionName(url);
  }

  OpenUrlClickListener(String url) {
    this.url = url;
  }
}

/*
 * Builds the parameter bundle for a Tencent share from a ShareRequest, lets a subclass adjust it
 * through populateBundle, and then launches QQShareActivity with it. The ShareResultListener built
 * from the same request receives that activity's result code.
 */
package com.kuaishou.athena.share;

import android.content.Context;
import android.os.Bundle;

import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.utility.StringUtils;

abstract class QQBaseShareChannel extends ShareChannel {
  @Override
  public void share(Context context, ShareRequest request) {
    Bundle params = new Bundle();
    params.putInt("req_type", 1);
    params.putString("title", request.content.title);
    params.putString("summary", request.content.summary);
    // targetUrl is set only when the content url is non-empty; otherwise the key is absent from
    // the bundle.
    if (!StringUtils.isEmpty(request.content.url)) {
      params.putString("targetUrl", request.content.url);
    }
    params.putString("appName", "UGet");

    // A remote image url takes precedence: localUrl is used only when url is empty, so at most one
    // of imageUrl and imageLocalUrl is set.
    if (request.image != null) {
      if (!StringUtils.isEmpty(request.image.url)) {
        params.putString("imageUrl", request.image.url);
      } else {
        if (!StringUtils.isEmpty(request.image.localUrl)) {
          params.putString("imageLocalUrl", request.image.localUrl);
        }
      }
    }
    // Runs after every common key is in place, so a subclass can rewrite them, as
    // QZoneShareChannel does with imageUrl.
    populateBundle(params);
    // Type 1 selects the Qzone branch in QQShareActivity, which calls shareToQzone for any value
    // other than 0.
    IntentLauncher.startActivityWithCallback(context,
        QQShareActivity.createIntent(context, 1, params), new ShareResultListener(request), null);
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  protected abstract void populateBundle(Bundle params);
}

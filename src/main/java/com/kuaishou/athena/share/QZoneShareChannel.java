/*
 * Qzone variant of the QQ share channel. It supplies its icon, name and id, and converts the
 * single imageUrl string into the list form.
 */
package com.kuaishou.athena.share;

import android.os.Bundle;

import com.galvivo.uget.R;

import java.util.ArrayList;

public final class QZoneShareChannel extends QQBaseShareChannel {

  @Override
  public final int getIconRes() {
    return R.drawable.share_btn_qqzone;
  }

  @Override
  public final String getName() {
    return "QQ空间";
  }

  @Override
  public final String getChannelId() {
    return "QQZONE";
  }

  // Qzone expects the image urls as a string list.
  @Override
  protected final void populateBundle(Bundle params) {
    // One url becomes a one-element list. When no url was set, an empty list is stored instead, so
    // the imageUrl key is always present after this call.
    if (params.containsKey("imageUrl")) {
      String url = params.getString("imageUrl");
      params.remove("imageUrl");
      ArrayList<String> urls = new ArrayList<>();
      urls.add(url);
      params.putStringArrayList("imageUrl", urls);
    } else {
      params.putStringArrayList("imageUrl", new ArrayList<String>());
    }
  }
}

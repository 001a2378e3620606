/*
 * Common contract for share targets: a display icon and name, an id, an availability check and the
 * share action.
 */
package com.kuaishou.athena.share;

import android.content.Context;

public abstract class ShareChannel {
  public abstract int getIconRes();

  public abstract String getName();

  public abstract String getChannelId();

  public abstract void share(Context context, ShareRequest request);

  public abstract boolean isAvailable();
}

/*
 * Lazily loads and caches the drawable for a resource id. Setting a new id drops the cache, so the
 * next getDrawable call reloads.
 */
package com.kuaishou.athena.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceDrawableHolder {
  private int resId;
  private Drawable drawable;

  public final void setResId(int resId) {
    this.resId = resId;
    drawable = null;
  }

  public final Drawable getDrawable(Context context) {
    if (drawable != null) {
      return drawable;
    }
    // Id 0 means no resource, so null is returned and nothing is cached.
    if (resId != 0) {
      drawable = context.getResources().getDrawable(resId);
    }
    return drawable;
  }
}

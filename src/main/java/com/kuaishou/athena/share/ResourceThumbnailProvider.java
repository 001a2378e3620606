/*
 * Supplies a WeChat thumbnail by decoding the request image's drawable resource id into a Bitmap.
 */
package com.kuaishou.athena.share;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.velbeno.utility.ValueSupplier;

final class ResourceThumbnailProvider implements ValueSupplier {
  private final Context context;
  private final ShareRequest request;

  ResourceThumbnailProvider(Context context, ShareRequest request) {
    this.context = context;
    this.request = request;
  }

  @Override
  public final Object get() {
    // Called by ThumbSetter on a background task, so the decode runs off the thread that started
    // the share. resId is read at that moment.
    return BitmapFactory.decodeResource(context.getResources(), request.image.resId);
  }
}

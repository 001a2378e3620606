/*
 * Supplies the Bitmap already held by the request image as the WeChat thumbnail. The field is read
 * when get is called, not at construction.
 */
package com.kuaishou.athena.share;

import com.velbeno.utility.ValueSupplier;

final class ThumbnailProvider implements ValueSupplier {
  private final ShareRequest request;

  ThumbnailProvider(ShareRequest request) {
    this.request = request;
  }

  @Override
  public final Object get() {
    return request.image.thumbnail;
  }
}

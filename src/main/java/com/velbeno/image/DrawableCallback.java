package com.velbeno.image;

import android.graphics.drawable.Drawable;

/**
 * ImageFetcher always calls this on the main thread, through a Handler.
 */
public interface DrawableCallback {

  /**
   * @param drawable non-null Drawable object represents the image loaded or null if image is failed to load.
   */
  void onDrawableLoaded(Drawable drawable);
}

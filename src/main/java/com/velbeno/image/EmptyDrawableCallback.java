/*
 * A DrawableCallback that ignores the loaded drawable or its absence.
 */
package com.velbeno.image;

import android.graphics.drawable.Drawable;

public class EmptyDrawableCallback implements DrawableCallback {
  @Override
  public void onDrawableLoaded(Drawable drawable) {
  }
}

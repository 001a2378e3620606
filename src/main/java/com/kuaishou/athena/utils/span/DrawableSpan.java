package com.kuaishou.athena.utils.span;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws a drawable in place of text. With autoBounds the drawable keeps its own bounds (its
 * intrinsic size when it has none); otherwise it is drawn in bounds.
 */
public class DrawableSpan extends ImageSpan {
  public boolean autoBounds = true;
  public Rect bounds;

  public DrawableSpan(Drawable drawable, String source) {
    super(drawable, source);
  }

  @Override
  public Drawable getDrawable() {
    Drawable drawable = super.getDrawable();
    if (!autoBounds && bounds != null) {
      drawable.setBounds(bounds);
    } else if (drawable.getBounds().isEmpty()) {
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
    return drawable;
  }
}

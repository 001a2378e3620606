/*
 * Builds text prefixed with a coloured round dot. A "· " prefix is inserted, and its first
 * character is covered by a DrawableSpan that draws a filled oval dotSize pixels across in color.
 */
package com.kuaishou.athena.widget;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.kuaishou.athena.utils.span.DrawableSpan;

public final class BulletTextBuilder {
  SpannableStringBuilder text;
  public int color;
  public int dotSize;

  public BulletTextBuilder(CharSequence text) {
    this.text = new SpannableStringBuilder(text);
  }

  public final CharSequence build() {
    // If either field is left at its default of zero, no dot is added and a plain String is
    // returned, so any spans in the input are dropped.
    if (color == 0 || dotSize == 0) {
      return text.toString();
    }

    // the leading dot character is replaced by a filled circle
    text.insert(0, "· ");
    ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
    drawable.getPaint().setColor(color);
    drawable.getPaint().setStyle(Paint.Style.FILL);
    drawable.setBounds(0, 0, dotSize, dotSize);
    DrawableSpan span = new DrawableSpan(drawable, "·");
    span.autoBounds = false;
    int width = drawable.getBounds().width();
    int height = drawable.getBounds().height();
    span.autoBounds = false;
    // The span gets explicit bounds equal to the drawable's, e.g. dotSize 12 gives Rect(0, 0, 12,
    // 12).
    span.bounds = new Rect(0, 0, width, height);
    text.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    return text;
  }
}

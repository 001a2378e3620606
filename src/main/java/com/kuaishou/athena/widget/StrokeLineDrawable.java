/*
 * Draws a horizontal, round-capped line in the primary colour across the vertical centre of its
 * bounds. The line is 6dp thick but clamped to the height of the bounds.
 */
package com.kuaishou.athena.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

public final class StrokeLineDrawable extends Drawable {
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int strokeWidth;

  public StrokeLineDrawable(Context context) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(context.getResources().getColor(R.color.primary_color));
    paint.setStrokeCap(Paint.Cap.ROUND);
    strokeWidth = DisplayUtil.dipToPx(context, 6f);
    paint.setStrokeWidth(strokeWidth);
  }

  @Override
  public final void draw(Canvas canvas) {
    Rect bounds = getBounds();
    // the stroke never gets thicker than the drawable is high
    int strokeWidth = Math.min(this.strokeWidth, bounds.height());
    // The paint is updated only when the clamped width differs from its current width, which
    // avoids resetting it on every draw.
    if (strokeWidth != paint.getStrokeWidth()) {
      paint.setStrokeWidth(strokeWidth);
    }
    // Endpoints are inset by half the stroke width so the round caps stay inside the bounds. For
    // example, bounds 100px wide and 10px high with an 18px stroke clamp the stroke to 10 and draw
    // from x 5 to x 95.
    canvas.drawLine(
      bounds.left + strokeWidth / 2f, bounds.exactCenterY(),
      bounds.right - strokeWidth / 2f, bounds.exactCenterY(),
      paint
    );
  }

  @Override
  public final void setAlpha(int alpha) {
    // Alpha and colour filter go straight to the single paint used for drawing.
    paint.setAlpha(alpha);
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public final int getOpacity() {
    // Reported as translucent because the anti-aliased caps leave partly transparent pixels.
    return PixelFormat.TRANSLUCENT;
  }
}

/*
 * Draws a horizontal bar: a full-width track in lineColor, then a fill from the left whose length
 * follows the stored progress plus offset. The fill stays startColor up to gradientThreshold and
 * is blended toward endColor past it. update stores new values and redraws.
 */
package com.kuaishou.athena.business.skill.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ScrollIndicatorDrawable extends Drawable {

  private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float scrollOffset;
  private float scrollProgress;
  private float edgeFraction;
  private float halfStrokeWidth;
  private int alpha = 255;
  public int startColor;
  public int endColor;
  public int lineColor;
  public float gradientThreshold = 1f;

  public ScrollIndicatorDrawable() {
    linePaint.setStyle(Paint.Style.STROKE);
  }

  /**
   * f is stored as the offset, s as the progress, and e as the blend used past the threshold when
   * gradientThreshold is 1 or more.
   */
  public final void update(float f, float s, float e) {
    scrollOffset = f;
    scrollProgress = s;
    edgeFraction = e;
    invalidateSelf();
  }

  @Override
  protected final void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // The stroke is as tall as the bounds and has round caps, so line ends are inset by half the
    // height to keep the caps inside.
    linePaint.setStrokeWidth(bounds.height());
    linePaint.setStrokeCap(Paint.Cap.ROUND);
    halfStrokeWidth = bounds.height() / 2f;
  }

  @Override
  public final void draw(Canvas canvas) {
    Rect bounds = getBounds();
    float centerY = bounds.exactCenterY();

    // draw background line
    linePaint.setColor(lineColor);
    linePaint.setAlpha(alpha);
    canvas.drawLine(bounds.left + halfStrokeWidth,
        centerY,
        bounds.right - halfStrokeWidth,
        centerY,
        linePaint);

    // draw progress
    float progress = bounds.left + halfStrokeWidth
        + (scrollProgress + Math.max(0, Math.min(scrollOffset, 1f - scrollProgress)))
        * (bounds.width() - 2 * halfStrokeWidth);
    // The fill end above adds the progress to the offset clamped to 0..1-progress: width 100,
    // height 10, progress 0.3 and offset 0.5 give x = 5 + 0.8 × 90 = 77.
    float fraction;
    if (scrollProgress + scrollOffset <= gradientThreshold) {
      linePaint.setColor(startColor);
    } else {
      if (gradientThreshold >= 1f) {
        fraction = edgeFraction;
      } else {
        // A threshold of 0.8 and a total of 0.9 give 0.5, half-way from startColor to endColor in
        // each channel.
        fraction =
            (scrollProgress + scrollOffset - gradientThreshold) / (1 - gradientThreshold);
      }
      int red = ((int) (Color.red(startColor)
          + fraction * (Color.red(endColor) - Color.red(startColor)))) & 0xff;
      int green = ((int) (Color.green(startColor)
          + fraction * (Color.green(endColor) - Color.green(startColor)))) & 0xff;
      int blue = ((int) (Color.blue(startColor)
          + fraction * (Color.blue(endColor) - Color.blue(startColor)))) & 0xff;
      int mixedColor = Color.argb(255, red, green, blue);
      linePaint.setColor(mixedColor);
    }
    // setColor also sets the paint's alpha, so the stored alpha is reapplied after each color
    // change.
    linePaint.setAlpha(alpha);
    canvas.drawLine(bounds.left + halfStrokeWidth, centerY, progress, centerY, linePaint);
  }

  @Override
  public final void setAlpha(int a) {
    linePaint.setAlpha(a);
    alpha = a;
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {

  }

  @Override
  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}

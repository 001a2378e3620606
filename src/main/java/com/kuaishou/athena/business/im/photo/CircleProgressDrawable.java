/*
 * Draws a circular progress ring for image loading: a translucent full circle as the track, with a
 * white arc over it whose sweep follows the drawable level. onLevelChange stores the level and
 * invalidates, and draw then renders both passes with one shared Paint, recolouring it before each
 * pass.
 */
package com.kuaishou.athena.business.im.photo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.kuaishou.athena.KwaiApp;
import com.velbeno.utility.DisplayUtil;

public final class CircleProgressDrawable extends ProgressBarDrawable {
  private final Paint paint;

  private int trackColor = 0x80ffffff;
  private int progressColor = Color.WHITE;
  private int drawableAlpha = 255;

  //私有变量
  private int sweepStep = 20;
  /**
   * Holds the Drawable level, 0 to 10000, where 10000 is a full circle.
   */
  private int progress = 0;

  private boolean spinning = false;

  /**
   * Fixed radius of half of 35dp whatever the bounds, so the ring keeps its size and is centred in
   * the bounds it gets.
   */
  private int radius = DisplayUtil.dip2px(KwaiApp.getInstance(), 35.0F) / 2;

  public CircleProgressDrawable() {
    super();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(DisplayUtil.dip2px(KwaiApp.getInstance(), 2));
  }

  @Override
  protected boolean onLevelChange(int level) {
    progress = level;
    invalidateSelf();
    return true;
  }

  @Override
  public void setAlpha(int alpha) {
    // Stored because draw sets the paint colour again, which also replaces its alpha; each pass
    // rescales its own colour's alpha by this value.
    drawableAlpha = alpha;
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    return super.getOpacity();
  }

  @Override
  public void draw(Canvas canvas) {
    // While spinning with zero progress nothing is drawn, not even the track.
    if (spinning) {
      if (progress == 0) {
        return;
      }
    }
    drawTrack(canvas, trackColor);
    drawProgress(canvas, progress, progressColor);
  }

  private void drawTrack(Canvas canvas, int trackColor) {
    paint.setColor(trackColor);
    // Example: track alpha 0x80 (128) with drawable alpha 128 gives 128*128/255 = 64.
    paint.setAlpha(Color.alpha(trackColor) * drawableAlpha / 255);
    final Rect bounds = getBounds();
    canvas.drawCircle(bounds.left + bounds.width() / 2,
        bounds.bottom - bounds.height() / 2, radius, paint);
  }

  private void drawProgress(Canvas canvas, int progress, int progressColor) {
    paint.setColor(progressColor);
    paint.setAlpha(Color.alpha(progressColor) * drawableAlpha / 255);
    final Rect bounds = getBounds();
    int x = bounds.left + bounds.width() / 2;
    int y = bounds.bottom - bounds.height() / 2;
    // The arc starts at 270 degrees, the top of the circle, since Android angles run clockwise
    // from 3 o'clock; level 2500 sweeps 2500/10000*360 = 90 degrees, ending at 3 o'clock.
    canvas.drawArc(new RectF(x - radius, y - radius, x + radius, y + radius),
        270, progress / 10000.0F * 360.0F, false, paint);
  }
}

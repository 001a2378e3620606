/*
 * Strokes a dashed white curve across whatever bounds the drawable gets. The path is rebuilt only
 * when the bounds change, and draw just strokes the stored path with the shared paint. Alpha and
 * color filter changes therefore apply at the next draw without rebuilding the path.
 */
package com.kuaishou.athena.business.mate.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.utility.DisplayUtil;

public final class DashedBorderDrawable
  extends Drawable
{
  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG.
   */
  Paint paint = new Paint(1);
  Path path = new Path();
  
  public DashedBorderDrawable()
  {
    // Color -1 is opaque white.
    this.paint.setColor(-1);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(DisplayUtil.dpToPx(KwaiApp.getInstance(), 1.0F));
    // Dashes are 6dp long with 2dp gaps, both converted to pixels here, and phase 0 starts the
    // first dash at the start of the path.
    this.paint.setPathEffect(new DashPathEffect(new float[] { DisplayUtil.dpToPx(KwaiApp.getInstance(), 6.0F), DisplayUtil.dpToPx(KwaiApp.getInstance(), 2.0F) }, 0.0F));
  }
  
  public final void draw(Canvas paramCanvas)
  {
    paramCanvas.drawPath(this.path, this.paint);
  }
  
  public final int getOpacity()
  {
    // Translucent, because the dashes leave gaps.
    return PixelFormat.TRANSLUCENT;
  }
  
  protected final void onBoundsChange(Rect paramRect)
  {
    super.onBoundsChange(paramRect);
    // S-shaped curve from near the top-left corner down to the bottom-right corner
    this.path.reset();
    this.path.moveTo(paramRect.left + paramRect.width() / 4, paramRect.top);
    // Example with bounds 0,0 to 400,400: the curve starts at (100,0), its control points are
    // (400,100) and (-400,300), and it ends at (400,400). The quarter offsets use integer
    // division, so they truncate.
    this.path.cubicTo(paramRect.right, paramRect.top + paramRect.height() / 4, paramRect.left - paramRect.width(), paramRect.bottom - paramRect.height() / 4, paramRect.right, paramRect.bottom);
  }
  
  public final void setAlpha(int paramInt)
  {
    this.paint.setAlpha(paramInt);
  }
  
  public final void setColorFilter(ColorFilter paramColorFilter)
  {
    this.paint.setColorFilter(paramColorFilter);
  }
}

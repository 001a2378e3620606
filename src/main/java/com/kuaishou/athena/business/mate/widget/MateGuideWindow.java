/*
 * Draws its children over a dimmed backdrop that leaves a round hole over the child with id
 * circle. onFinishInflate finds that child, and each layout turns its bounds into a circle path.
 * dispatchDraw then fills everything outside that path and restores the canvas before drawing the
 * children, so the children themselves are not dimmed.
 */
package com.kuaishou.athena.business.mate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvivo.uget.R;

public class MateGuideWindow
  extends RelativeLayout
{
  View circleView;
  Path path = new Path();
  
  public MateGuideWindow(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  protected void dispatchDraw(Canvas paramCanvas)
  {
    // Dim everything except the circular cut-out
    paramCanvas.save();
    // XOR with the full canvas clip keeps everything except the circle. Before the first layout
    // the path is empty, so the whole area is dimmed. Integer.MIN_VALUE as a color is black at
    // alpha 0x80.
    paramCanvas.clipPath(this.path, Region.Op.XOR);
    paramCanvas.drawColor(Integer.MIN_VALUE);
    paramCanvas.restore();
    super.dispatchDraw(paramCanvas);
  }
  
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.circleView = findViewById(R.id.circle);
  }
  
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    this.path.reset();
    // Example: a circle child at left 100 and top 200, 80 wide and 60 high, gives center (140,230)
    // and radius 30.
    this.path.addCircle((this.circleView.getLeft() + this.circleView.getRight()) / 2, (this.circleView.getTop() + this.circleView.getBottom()) / 2, Math.min(this.circleView.getWidth(), this.circleView.getHeight()) / 2, Path.Direction.CCW);
  }
}

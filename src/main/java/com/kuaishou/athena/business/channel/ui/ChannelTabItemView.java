/*
 * Tab view whose name text grows and darkens as the tab strip reports a selection offset through
 * setPercentOffset. ChannelFragment fills the paint, the two text views and their starting size
 * and color when it builds each tab.
 */
package com.kuaishou.athena.business.channel.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.widget.PagerSlidingTabStrip;
import com.velbeno.utility.DisplayUtil;

public class ChannelTabItemView extends RelativeLayout implements PagerSlidingTabStrip.Tab.PercentOffsetListener {
  TextView nameView;
  
  TextView placeholderView;
  
  Paint paint;
  
  private float percentOffset;
  
  /**
   * The name is 15dp when unselected and 20dp when fully selected, converted to pixels once at
   * construction.
   */
  int minTextSize = DisplayUtil.dip2px(KwaiApp.getInstance(), 15.0F);
  
  int maxTextSize = DisplayUtil.dip2px(KwaiApp.getInstance(), 20.0F);
  
  /**
   * Equals the color setPercentOffset produces at offset 0, gray level 153 (0xFF999999).
   */
  int normalColor = -6710887;
  
  private int selectedColor = -13421773;
  
  public ChannelTabItemView(Context paramContext) {
    super(paramContext);
  }
  
  public ChannelTabItemView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }
  
  public ChannelTabItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public void setPercentOffset(float paramFloat) {
    // An unchanged offset skips the size and color update.
    if (this.percentOffset != paramFloat) {
      TextView textView = this.nameView;
      if (textView != null) {
        float offset;
        float f = Math.abs(paramFloat);
        // Uses the absolute offset capped at 1. For example, -0.5 becomes 0.5, which at 30px min
        // and 40px max gives round(30 + 10 × 0.5) = 35px.
        if (f > 1.0F) {
          offset = 1.0F;
        } else {
          offset = f;
        } 
        int i = Math.round(this.minTextSize + (this.maxTextSize - this.minTextSize) * offset);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
        // gray level moves from 0x99 towards 0x33 as the tab gets selected
        int k = (int)(153.0F - 102.0F * offset);
        // The same gray level goes into red, green and blue with full alpha; offset 0.5 gives k =
        // 102, that is 0xFF666666.
        this.nameView.setTextColor(k | (0xFF000000 | k << 16 | k << 8));
      } 
      // The raw, unclamped value is stored, so the equality check compares raw inputs.
      this.percentOffset = paramFloat;
    } 
  }
}

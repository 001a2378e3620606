/*
 * Tab title view that grows and darkens as the tab strip reports a percent offset. The absolute
 * offset, capped at 1, linearly sets the text size between 18dp and 20dp and a gray level between
 * 0x66 and 0x33. An offset equal to the last one applied is skipped.
 */
package com.kuaishou.athena.business.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.widget.PagerSlidingTabStrip;
import com.velbeno.utility.DisplayUtil;

public class GetTabItemView extends RelativeLayout implements PagerSlidingTabStrip.Tab.PercentOffsetListener {

    private int minTextSizePx = DisplayUtil.dip2px(KwaiApp.getInstance(), 18.0f);
    private int maxTextSizePx = DisplayUtil.dip2px(KwaiApp.getInstance(), 20.0f);

    private int normalColor = 0xff666666;
    private int selectedColor = 0xff333333;

    private TextView titleView;

    public GetTabItemView(Context context) {
        super(context);
    }

    public GetTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float lastOffset;

    @Override
    public void setPercentOffset(float offset) {
        // lastOffset starts at 0, so a first call with offset 0 does nothing.
        if (lastOffset != offset) {
            if (titleView != null) {
                float fixedOffset = Math.abs(offset);
                if (fixedOffset > 1.0f) {
                    fixedOffset = 1.0f;
                }
                // Example: offset -0.5 gives fixedOffset 0.5, so the size is the minimum plus half
                // the 2dp gap, rounded to whole pixels.
                int size = Math.round(minTextSizePx + ((maxTextSizePx - minTextSizePx) * fixedOffset));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                // Gray level goes from 0x66 to 0x33 as the offset grows
                int channel = (int) (102.0f - fixedOffset * 51.0f);
                // The one gray channel is copied into red, green and blue under full alpha; at
                // offset 0.5 the channel is 76 (0x4c), giving 0xff4c4c4c.
                titleView.setTextColor(channel | (0xff000000 | channel << 16 | channel << 8));
            }
            lastOffset = offset;
        }
    }
}

/*
 * Tab item whose title grows and darkens as the pager offset toward it rises. setTitle must run
 * after the layout's children exist. It sets the placeholder at the selected size and the visible
 * name at the normal size and colour. setPercentOffset then interpolates size and grey from the
 * absolute offset, capped at 1.
 */
package com.kuaishou.athena.business.mine.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.widget.PagerSlidingTabStrip;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

public class ProfileTabItemView extends RelativeLayout implements PagerSlidingTabStrip.Tab.PercentOffsetListener {

    private TextView placeholderView; // 占位text，使用最大字号

    private TextView nameView; // 显示的textview
    private Paint paint;
    private float percentOffset;
    /**
     * Converted from dp to pixels with the application context, so these are pixel sizes for
     * setTextSize with COMPLEX_UNIT_PX.
     */
    private int normalTextSize = DisplayUtil.dpToPx(KwaiApp.getInstance(), 16.0f);
    private int selectedTextSize = DisplayUtil.dpToPx(KwaiApp.getInstance(), 18.0f);
    /**
     * These match the two ends of the grey ramp in setPercentOffset: 0x66 at progress 0 and 0x33
     * at progress 1.
     */
    private int normalTextColor = 0xff666666;
    private int selectedTextColor = 0xff333333;

    public ProfileTabItemView(Context context) {
        super(context);
    }

    public ProfileTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setTitle(String title) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        placeholderView = (TextView) findViewById(R.id.zhanwei);

        nameView = (TextView) findViewById(R.id.profile_tab_item_name);
        if (placeholderView != null) {
            placeholderView.setText(title);
            placeholderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        }
        if (nameView != null) {
            nameView.setText(title);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            nameView.setTextColor(normalTextColor);
        }
    }

    /**
     * Changes only the text, keeping the current size and colour. Before setTitle both views are
     * null, so nothing happens.
     */
    public final void updateTitle(String text) {
        if (placeholderView != null) {
            placeholderView.setText(text);
        }
        if (nameView != null) {
            nameView.setText(text);
        }
    }

    @Override
    public void setPercentOffset(float percent) {
        // percentOffset starts at 0, so a first call with 0 changes nothing. The value is stored
        // even when nameView is null.
        if (percentOffset != percent) {
            if (nameView != null) {
                // The sign is dropped, so offsets on either side act alike. Example: -0.5 gives
                // progress 0.5, so the size is 16dp + 2dp × 0.5 = 17dp in pixels, rounded. The
                // grey is 102 - 25.5 = 76.5, which truncates to 76 (0x4c).
                float progress = Math.abs(percent);

                progress = progress > 1 ? 1 : progress;
                int currentSize = Math.round(normalTextSize + (selectedTextSize - normalTextSize) * progress);

                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);

                // 灰度从 0x66 渐变到 0x33
                int gray = (int) (102.0f - progress * 51.0f);
                nameView.setTextColor(0xff000000 | gray << 16 | gray << 8 | gray);
            }
            percentOffset = percent;
        }
    }

}

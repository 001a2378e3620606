/*
 * Resizes an activity's content view to the visible window area while the soft keyboard covers a
 * large part of it. A global layout listener records the full height, then on each change in the
 * visible display frame either pins the layout height to the visible height or restores
 * match-parent. It needs contentView and layoutParams assigned before the listener fires.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class SoftKeyboardAdjuster {
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public final void onGlobalLayout() {
            // A fullHeight of zero means not measured; it is filled on the first layout and again
            // after the keyboard hides.
            if (SoftKeyboardAdjuster.this.fullHeight == 0) {
                SoftKeyboardAdjuster.this.fullHeight = SoftKeyboardAdjuster.this.contentView.getMeasuredHeight();
                SoftKeyboardAdjuster.this.lastVisibleHeight = SoftKeyboardAdjuster.this.contentView.getMeasuredHeight();
            }
            Rect rect = new Rect();
            SoftKeyboardAdjuster.this.contentView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();
            if (visibleHeight != SoftKeyboardAdjuster.this.lastVisibleHeight) {
                // A loss of more than a quarter of the height is taken as the soft keyboard being shown
                if (SoftKeyboardAdjuster.this.fullHeight - visibleHeight > SoftKeyboardAdjuster.this.fullHeight / 4) {
                    // Example: fullHeight 1920 and visible 1000 gives a loss of 920, more than
                    // 480, so the height becomes 1000; visible 1800 loses only 120, so the else
                    // branch applies.
                    SoftKeyboardAdjuster.this.layoutParams.height = visibleHeight;
                } else {
                    // -1 is MATCH_PARENT; zeroing fullHeight makes the next layout measure the
                    // full height again.
                    SoftKeyboardAdjuster.this.layoutParams.height = -1;
                    SoftKeyboardAdjuster.this.fullHeight = 0;
                }
                SoftKeyboardAdjuster.this.lastVisibleHeight = visibleHeight;
                // Requesting layout on the parent applies the changed height.
                SoftKeyboardAdjuster.this.contentView.getParent().requestLayout();
            }
        }
    };
    ViewGroup.LayoutParams layoutParams;
    Activity activity;
    View contentView;
    int fullHeight;
    int lastVisibleHeight;

    public SoftKeyboardAdjuster(Activity activity) {
        this.activity = activity;
    }

}

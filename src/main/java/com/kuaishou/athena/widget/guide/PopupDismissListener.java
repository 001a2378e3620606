/*
 * Click listener that closes the PopupWindow given at construction; the isShowing check makes a
 * click on an already closed popup do nothing.
 */
package com.kuaishou.athena.widget.guide;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    private final PopupWindow popupWindow;

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

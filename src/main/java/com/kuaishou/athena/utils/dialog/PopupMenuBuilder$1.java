package com.kuaishou.athena.utils.dialog;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a row click to the builder's listener with a null DialogInterface and the row position,
 * then dismisses the popup.
 */
final class PopupMenuBuilder$1 implements AdapterView.OnItemClickListener {
    final PopupMenuBuilder builder;
    final ListPopupWindow popup;

    PopupMenuBuilder$1(PopupMenuBuilder popupMenuBuilder, ListPopupWindow listPopupWindow) {
        this.builder = popupMenuBuilder;
        this.popup = listPopupWindow;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The listener is optional; the popup is dismissed either way.
        if (this.builder.clickListener != null) {
            this.builder.clickListener.onClick(null, i);
        }
        this.popup.dismiss();
    }
}

/*
 * Builds and shows a ListPopupWindow menu anchored to a view. The caller sets the public fields,
 * then createPopup checks the anchor and the item sources, configures the popup, fills an adapter
 * from the first non-empty source, sizes the width to the widest item and shows it. A row click
 * goes to clickListener with a null DialogInterface and the row position, and then the popup is
 * dismissed.
 */
package com.kuaishou.athena.utils.dialog;

import android.content.DialogInterface;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvivo.uget.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PopupMenuBuilder {
    View anchor;
    public DialogInterface.OnClickListener clickListener;
    public int gravity;
    public String[] items;
    public int[] itemResIds;
    public int itemsResId;
    /**
     * Passed to setWindowLayoutType; 0 keeps the popup's default.
     */
    public int style;
    /**
     * Animation style resource; 0 keeps the default.
     */
    public int animation;
    public int offsetX;
    public int offsetY;

    public PopupMenuBuilder(View anchor) {
        this.anchor = anchor;
    }

    public final ListPopupWindow createPopup() {
        List list = null;
        ListPopupWindow popup = null;
        // Nothing is built unless there is an anchor and at least one source has items; an empty
        // items array falls through to the next source.
        if ((this.anchor != null) && ((this.items != null && this.items.length > 0) || (this.itemResIds != null && this.itemResIds.length > 0) || this.itemsResId != 0)) {
            popup = new ListPopupWindow(this.anchor.getContext());
            popup.setBackgroundDrawable(this.anchor.getContext().getResources().getDrawable(R.drawable.dialog_background));
            popup.setAnchorView(this.anchor);
            popup.setModal(true);
            popup.setDropDownGravity(this.gravity);
            popup.setSelection(-1);
            popup.setHorizontalOffset(this.offsetX);
            popup.setVerticalOffset(this.offsetY);
            if (this.style != 0) {
                popup.setWindowLayoutType(this.style);
            }
            if (this.animation != 0) {
                popup.setAnimationStyle(this.animation);
            }
            // Sources are tried in order (items, itemResIds, itemsResId), and only the first
            // non-empty one is used.
            if (this.items != null && this.items.length > 0) {
                list = new ArrayList(Arrays.asList(this.items));
            } else if (this.itemResIds != null && this.itemResIds.length > 0) {
                List arrayList = new ArrayList(this.itemResIds.length);
                for (int resId : this.itemResIds) {
                    arrayList.add(this.anchor.getResources().getString(resId));
                }
                list = arrayList;
            } else if (this.itemsResId != 0) {
                list = new ArrayList(Arrays.asList(this.anchor.getResources().getStringArray(this.itemsResId)));
            }
            popup.setAdapter(new ArrayAdapter(this.anchor.getContext(), R.layout.popup_menu_item, list));
            popup.setOnItemClickListener(new PopupMenuBuilder$1(this, popup));
            // The popup width is taken from the widest item, measured with UNSPECIFIED specs
            // (mode 0), so no parent limit applies.
            TextView textView = (TextView) LayoutInflater.from(this.anchor.getContext()).inflate(R.layout.popup_menu_item, null);
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            int width = 0;
            for (Object item : list) {
                textView.setText((CharSequence) item);
                textView.measure(makeMeasureSpec, makeMeasureSpec);
                // For example, items measuring 180 and 210 px give a content width of 210 px.
                width = Math.max(width, textView.getMeasuredWidth());
            }
            popup.setContentWidth(width);
        }
        // When nothing was built, popup is null; the exception from show is swallowed and null is
        // returned.
        try {
            popup.show();
        } catch (Exception e) {
        }
        return popup;
    }
}

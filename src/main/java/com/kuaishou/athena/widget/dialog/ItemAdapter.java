/*
 * Shows DialogItem rows in a ListView, each as a single TextView from the bottom-sheet item
 * layout. Text for each position is built once, with an optional leading icon span, and kept in
 * textCache for later binds.
 */
package com.kuaishou.athena.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kuaishou.athena.utils.span.DrawableSpan;
import com.galvivo.uget.R;

import java.util.List;

public final class ItemAdapter extends BaseAdapter {
  private Context context;
  private List<DialogItem> items;
  /**
   * Keyed by position, with the item count as initial capacity.
   */
  private SparseArray<CharSequence> textCache;

  public ItemAdapter(Context context, List<DialogItem> items) {
    this.context = context;
    this.items = items;
    this.textCache = new SparseArray<>(items.size());
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    TextView itemView;
    if (convertView == null) {
      convertView = itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog_item, parent, false);
    } else {
      itemView = (TextView) convertView;
    }
    DialogItem item = (DialogItem) getItem(position);
    CharSequence text = textCache.get(position);
    // Built on first bind only; rebinding a recycled view for the same position reuses the cached
    // text.
    if (text == null) {
      Drawable icon = item.icon == null ? null : item.icon.getDrawable(context);
      if (icon == null) {
        text = item.text.getText(context);
      } else {
        SpannableStringBuilder builder = new SpannableStringBuilder(item.text.getText(context));
        // A space at index 0 carries the icon: "Share" becomes " Share" and the DrawableSpan
        // covers index 0 to 1. The bounds use the intrinsic height for both sides, so a
        // 48-pixel-high icon is drawn 48 by 48.
        builder.insert(0, " ");
        icon.setBounds(0, 0, icon.getIntrinsicHeight(), icon.getIntrinsicHeight());
        builder.setSpan(new DrawableSpan(icon, ""), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text = builder;
      }
      textCache.put(position, text);
    }
    itemView.setText(text);
    // A color of 0 means unset, so rows fall back to opaque dark gray 0xff333333.
    itemView.setTextColor(item.textColor == 0 ? 0xff333333 : item.textColor);
    return convertView;
  }
}

/*
 * Toggle row with a switcher widget, whose selected state starts at initSelected and flips on each
 * click.
 */
package com.kuaishou.athena.business.settings.model;

import android.view.View;

import com.galvivo.uget.R;
import com.velbeno.utility.Callback;

public final class SwitchEntry extends CommonEntry {
  public SwitchEntry(String title, CharSequence info, boolean initSelected, Callback<View> clickListener) {
    super(title, info, null, 0, R.drawable.switcher, clickListener);
    builder.setSelected(initSelected).emit();
  }

  @Override
  protected final void onEntryClick(View v) {
    if (v != null) {
      // Flips the view and mirrors the value into the state before the callback runs, so the
      // callback sees the new value through v.isSelected().
      boolean selected = !v.isSelected();
      v.setSelected(selected);
      builder.setSelected(selected).emit();
    }
    super.onEntryClick(v);
  }
}

/*
 * Row with an icon, a title, a value shown as info text and a right arrow; a non-null callback
 * makes it clickable.
 */
package com.kuaishou.athena.business.settings.model;

import android.view.View;

import com.galvivo.uget.R;
import com.velbeno.utility.Callback;

public final class ValueEntry extends CommonEntry {
  public ValueEntry(String title, String value, int iconRes, Callback<View> clickListener) {
    super(title, value, null, iconRes, R.drawable.right_arrow, clickListener);
  }
}

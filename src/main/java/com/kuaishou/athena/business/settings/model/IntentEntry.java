/*
 * Row with a right-arrow widget that is always clickable. A click starts the Intent stored at
 * construction, using the clicked view's context. No callback is passed to CommonEntry because
 * onEntryClick is overridden instead, and the public constructors differ only in whether info text
 * is given.
 */
package com.kuaishou.athena.business.settings.model;

import android.content.Intent;
import android.view.View;

import com.galvivo.uget.R;

public final class IntentEntry extends CommonEntry {
  Intent intent;

  private IntentEntry(String title, int subject, Intent intent) {
    super(title, null, null, 0, R.drawable.right_arrow, null);
    this.intent = intent;
  }

  public IntentEntry(String title, Intent intent) {
    this(title, 0, intent);
    this.intent = intent;
  }

  public IntentEntry(String title, CharSequence info, Intent intent) {
    super(title, info, null, 0, R.drawable.right_arrow, null);
    this.intent = intent;
  }

  public IntentEntry(String title, Intent intent, byte b) {
    this(title, 0, intent);
    this.intent = intent;
  }

  @Override
  protected final boolean hasClickListener() {
    return true;
  }

  @Override
  protected final void onEntryClick(View v) {
    v.getContext().startActivity(intent);
  }
}

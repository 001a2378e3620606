/*
 * Single shared click listener whose onClick does nothing.
 */
package com.kuaishou.athena.business.mate;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
  static final View.OnClickListener NOOP = new NoopClickListener();

  private NoopClickListener() {
  }

  @Override public final void onClick(View v) {}
}

/*
 * Dialog button handler that finishes the activity it was built with, but only when that is a
 * MateShareMoreActivity not already finishing; any other activity stays open.
 */
package com.kuaishou.athena.business.mate;

import android.content.DialogInterface;

import com.kuaishou.athena.base.BaseActivity;

public final class MateShareCancelListener implements DialogInterface.OnClickListener {
  private final BaseActivity activity;

  public MateShareCancelListener(final BaseActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(final DialogInterface dialog, final int which) {
    final BaseActivity activity = this.activity;
    if (activity instanceof MateShareMoreActivity && !activity.isFinishing()) {
      activity.finish();
    }
  }
}

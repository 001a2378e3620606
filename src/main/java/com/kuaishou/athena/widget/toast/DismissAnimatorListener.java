/*
 * Ends the toast's fade-out by cancelling the toast, which sets dismissed and stops any
 * keepShowing loop.
 */
package com.kuaishou.athena.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DismissAnimatorListener extends AnimatorListenerAdapter {
  final CustomToast toast;

  DismissAnimatorListener(CustomToast toast) {
    this.toast = toast;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    toast.cancel();
  }
}

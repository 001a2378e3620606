/*
 * Subscribe hook in withProgress that puts the progress view over the dialog and disables the
 * buttons, so no second confirmation can start.
 */
package com.kuaishou.athena.widget.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galvivo.uget.R;

final class ProgressShowConsumer implements io.reactivex.functions.Consumer {
  private final DialogBinder binder;

  ProgressShowConsumer(DialogBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void accept(Object arg0) {
    DialogBinder binder = this.binder;
    // The root container is preferred and content is the fallback; with neither, no spinner is
    // shown but the buttons are still disabled.
    ViewGroup root = binder.root != null ? binder.root : binder.content;
    if (root != null) {
      if (binder.progressView == null) {
        binder.progressView = LayoutInflater.from(root.getContext()).inflate(R.layout.alert_dialog_progress, root, false);
      }
      // A view can have only one parent, so an earlier attachment is removed before addView.
      if (binder.progressView.getParent() instanceof ViewGroup) {
        ((ViewGroup) binder.progressView.getParent()).removeView(binder.progressView);
      }
      root.addView(binder.progressView);
    }
    if (binder.positiveButton != null) {
      binder.positiveButton.setEnabled(false);
    }
    if (binder.negativeButton != null) {
      binder.negativeButton.setEnabled(false);
    }
    if (binder.neutralButton != null) {
      binder.neutralButton.setEnabled(false);
    }
  }
}

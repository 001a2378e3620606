/*
 * The shower may set progress, max and the title before the view exists, and onCreateView applies
 * the stored values. After that, setTitle updates the view directly. A cancel is passed on through
 * a weak reference, so the dialog does not keep the cancel listener alive. The dismiss listener is
 * held strongly and called on every dismissal.
 */
package com.kuaishou.athena.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvivo.uget.R;

import java.lang.ref.WeakReference;

/**
 * The waiting dialog shown as a fragment (DialogAsyncTask, sign-in, share): a progress bar with
 * an optional title. The task that shows it may listen for a cancel through cancelListenerRef.
 */
public class LoadingDialog extends DialogFragment {
  public ProgressBar progressBar;
  public int progress;
  public int max;
  public WeakReference<DialogInterface.OnCancelListener> cancelListenerRef;
  public DialogInterface.OnDismissListener dismissListener;
  private CharSequence title;
  private TextView titleView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.loading_dialog, container, false);
    progressBar = view.findViewById(R.id.progress);
    titleView = view.findViewById(R.id.title);
    // With max at zero the stored progress is ignored and the bar keeps its layout defaults; with
    // max 100 and progress 40 the bar shows 40 of 100.
    if (max > 0) {
      progressBar.setMax(max);
      progressBar.setProgress(progress);
    }
    // Applying the stored title again hides the title row when no title was set.
    setTitle(title);
    return view;
  }

  public void setTitle(CharSequence title) {
    this.title = title;
    if (titleView != null) {
      titleView.setText(title);
      titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
  }

  public void updateCancelable(boolean cancelable) {
    setCancelable(cancelable);
    // The dialog is null until it is created, so in that case only setCancelable takes effect.
    if (getDialog() != null) {
      getDialog().setCanceledOnTouchOutside(cancelable);
    }
  }

  /** Dismisses without throwing when the activity state is already saved. */
  public void dismissDialog() {
    // A fragment that is not attached to a manager is skipped here, since there is no transaction
    // to dismiss it with.
    if (getFragmentManager() != null) {
      dismissAllowingStateLoss();
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // A listener that was never set or has been collected is ignored.
    DialogInterface.OnCancelListener listener = cancelListenerRef == null ? null : cancelListenerRef.get();
    if (listener != null) {
      listener.onCancel(dialog);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }
}

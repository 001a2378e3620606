/*
 * Centred loading dialog that can only be built through create, which inflates the progress layout
 * into a dialog using the CustomProgressDialog style.
 */
package com.kuaishou.athena.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.galvivo.uget.R;

public final class LoadingDialog2 extends Dialog {
  private LoadingDialog2(Context context) {
    super(context, R.style.CustomProgressDialog);
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public static LoadingDialog2 create(Context context) {
    LoadingDialog2 dialog = new LoadingDialog2(context);
    dialog.setContentView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_progress_dialog_layout, null));
    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
    // Touching outside does not dismiss it; the back key keeps the Dialog default behaviour.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
}

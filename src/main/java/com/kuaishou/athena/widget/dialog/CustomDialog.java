/*
 * A Dialog whose content comes from AlertParams. DialogFactory creates it and attaches the params.
 * onCreate picks the content view and then builds a DialogBinder over it. An optional listener
 * fires when a one-second countdown started in onCreate finishes, and dismiss hides the keyboard
 * and stops that countdown. The params must be attached before onCreate runs, and
 * setOnTimeoutListener must be called before then for its countdown to start.
 */
package com.kuaishou.athena.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.galvivo.uget.R;
import com.velbeno.utility.CountdownHelper;
import com.velbeno.utility.DisplayUtil;

public final class CustomDialog extends Dialog {

  public interface DialogInitializer {
    void onInitialize(CustomDialog dialog);
  }

  public static final class DialogFactory extends DialogBuilder<DialogFactory, CustomDialog> {
    public DialogFactory(Context context) {
      super(context);
    }

    @Override
    public final CustomDialog createDialog(Context context, int theme, AlertParams params) {
      CustomDialog dialog;
      // Theme 0 means no theme was chosen, so the constructor with the translucent default style
      // is used.
      if (theme == 0) {
        dialog = new CustomDialog(context);
      } else {
        dialog = new CustomDialog(context, theme);
      }
      dialog.params = params;
      return dialog;
    }
  }

  public DialogBinder binder;
  AlertParams params;
  private long timeoutMillis;
  private CountdownHelper timer;
  private DialogInitializer showListener;

  protected CustomDialog(Context context) {
    super(context, R.style.Theme_Dialog_Translucent);
  }

  protected CustomDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public final CustomDialog setOnTimeoutListener(DialogInitializer listener) {
    this.timeoutMillis = 1000L;
    this.showListener = listener;
    return this;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // headerView wins over customViewResId, which wins over the stock alert layout; the handler
    // gets the header view itself or, for a layout id, the window's decor view.
    if (params.headerView != null) {
      setContentView(params.headerView);
      if (params.customViewHandler != null) {
        params.customViewHandler.call(params.headerView);
      }
    } else if (params.customViewResId != 0) {
      setContentView(params.customViewResId);
      if (params.customViewHandler != null) {
        params.customViewHandler.call(getWindow().getDecorView());
      }
    } else {
      setContentView(R.layout.alert_dialog);
    }

    // Built after setContentView so its view lookups find the views of the chosen layout.
    binder = new DialogBinder(this, params);

    if (showListener != null) {
      // A timer from an earlier onCreate is cancelled and dropped so that a single countdown calls
      // the listener.
      if (timer != null) {
        if (timer.isRunning()) {
          timer.cancel();
        }
        timer = null;
      }
      timer = new CountdownHelper(timeoutMillis) {
        @Override
        protected final void onFinish() {
          if (showListener != null) {
            showListener.onInitialize(CustomDialog.this);
          }
        }
      };
      timer.start();
    }
  }

  @Override
  public final void dismiss() {
    DisplayUtil.hideSoftInput(getWindow());
    super.dismiss();
    if (timer != null && timer.isRunning()) {
      timer.cancel();
    }
  }
}

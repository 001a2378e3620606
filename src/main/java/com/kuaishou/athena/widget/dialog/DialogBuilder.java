/*
 * Fluent builder that fills an AlertParams and turns it into a dialog. Each setter writes to
 * params and returns this cast to T, so a subclass keeps its own type through chained calls.
 * create() asks createDialog for the dialog, which returns null unless a subclass overrides it,
 * then applies the cancel and dismiss settings. show() calls create() and shows the result.
 */
package com.kuaishou.athena.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.velbeno.utility.Callback;

import java.util.ArrayList;

public class DialogBuilder<T extends DialogBuilder, D extends Dialog> {
  /**
   * Public, so fields without a setter here, such as positiveTextColor or dismissListener, can be
   * set directly.
   */
  public AlertParams params = new AlertParams();
  /**
   * Stays 0 in this class and reaches createDialog unchanged.
   */
  int theme;
  Context context;

  public DialogBuilder(Context context) {
    this.context = context;
    theme = 0;
  }

  public final T setTitle(CharSequence title) {
    params.title = title;
    return (T) this;
  }

  public final T setMessage(CharSequence message) {
    params.message = message;
    return (T) this;
  }

  public final T setIconResId(int iconResId) {
    params.iconRes = iconResId;
    return (T) this;
  }

  public final T setSubtitle(CharSequence subtitle) {
    params.extra = subtitle;
    return (T) this;
  }

  /**
   * Unlike the CharSequence overload, this also resets positiveButtonFlags to 0.
   */
  public final T setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
    params.positiveTextRes = textId;
    params.positiveButtonFlags = 0;
    params.positiveListener = listener;
    return (T) this;
  }

  public final T setPositiveButton(CharSequence text,
                                   DialogInterface.OnClickListener listener) {
    params.positiveText = text;
    params.positiveListener = listener;
    return (T) this;
  }

  public final T setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
    params.negativeTextRes = textId;
    params.negativeListener = listener;
    return (T) this;
  }

  public final T setNegativeButton(CharSequence text,
                                   DialogInterface.OnClickListener listener) {
    params.negativeText = text;
    params.negativeListener = listener;
    return (T) this;
  }

  public final T setNeutralButton(CharSequence text,
                                  DialogInterface.OnClickListener listener) {
    params.neutralText = text;
    params.neutralListener = listener;
    params.dismissOnNeutral = true;
    return (T) this;
  }

  /**
   * Makes sure params.listItems exists before a DialogItem.Builder is made for this builder, then
   * returns whatever that builder's build() gives, cast to T.
   */
  public final T addItem(CharSequence title) {
    if (params.listItems == null) {
      params.listItems = new ArrayList<>();
    }
    return (T) new DialogItem.Builder<>(this, title)
            .build();
  }

  public final T addColoredItem(CharSequence title, int textColor) {
    if (params.listItems == null) {
      params.listItems = new ArrayList<>();
    }
    return (T) new DialogItem.Builder<>(this, title, textColor)
            .build();
  }

  public final T addItem(int titleId) {
    if (params.listItems == null) {
      params.listItems = new ArrayList<>();
    }
    return (T) new DialogItem.Builder<>(this, titleId)
            .build();
  }

  public final T setItemListener(DialogInterface.OnClickListener listener) {
    params.itemClickListener = listener;
    return (T) this;
  }


  public final T setCustomView(int id, Callback<View> customViewHandler) {
    params.customViewResId = id;
    params.customViewHandler = customViewHandler;
    return (T) this;
  }

  public final T setCancelable(boolean cancelable) {
    params.cancelable = cancelable;
    return (T) this;
  }

  public final T setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
    params.cancelListener = onCancelListener;
    return (T) this;
  }

  /**
   * createDialog reads params at this moment, so every setter must be called before this; a null
   * dialog is returned as is. Cancelable true only adds cancel-on-outside-touch, while false turns
   * off cancelling by both back key and outside touch. Both listeners are set even when null,
   * replacing any the dialog already had.
   */
  public final D create() {
    D dialog = createDialog(context, theme, params);
    if (null != dialog) {
      if (params.cancelable) {
        dialog.setCanceledOnTouchOutside(true);
      } else {
        dialog.setCancelable(false);
      }
      dialog.setOnCancelListener(params.cancelListener);
      dialog.setOnDismissListener(params.dismissListener);
    }
    return dialog;
  }

  /**
   * Returns null here, in which case create() skips all of its dialog setup and returns null.
   */
  public D createDialog(Context context, int theme, AlertParams params) {
    return null;
  }

  public final D show() {
    D dialog = create();
    dialog.show();
    return dialog;
  }
}

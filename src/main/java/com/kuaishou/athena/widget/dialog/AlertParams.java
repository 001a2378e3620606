/*
 * Mutable holder of dialog settings: DialogBuilder's setters write into one instance and create()
 * passes it to createDialog, which decides how each field is shown. No field is validated. Texts,
 * icons and items can be given either as values or as resource ids, and any unset int stays 0 and
 * any unset reference null.
 */
package com.kuaishou.athena.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import com.velbeno.utility.BiCallback;
import com.velbeno.utility.Callback;

import java.util.List;

public final class AlertParams {
  CharSequence message;
  int messageRes;
  CharSequence title;
  CharSequence extra;
  int extraRes;
  public int titleRes;
  Drawable icon;
  int iconRes;
  int iconAttr;
  public int contentLayoutRes;
  public CharSequence positiveText;
  public int positiveTextRes;
  public int positiveTextColor;
  public int positiveButtonFlags;
  public DialogInterface.OnClickListener positiveListener;
  public DialogGuard positiveAction;
  public int negativeTextRes;
  public CharSequence negativeText;
  public int negativeTextColor;
  public int negativeButtonFlags;
  public DialogInterface.OnClickListener negativeListener;
  DialogGuard negativeAction;
  int neutralTextRes;
  public CharSequence neutralText;
  /**
   * Starts true, and DialogBuilder.setNeutralButton sets it to true again on every call.
   */
  public boolean dismissOnNeutral = true;

  public DialogInterface.OnClickListener neutralListener;
  DialogGuard neutralAction;

  CharSequence[] items;
  int[] itemResIds;
  int itemsArrayRes;
  List<DialogItem> listItems;
  public int itemLayoutRes;
  int[] checkedItems;
  ListAdapter adapter;
  DialogInterface.OnClickListener itemClickListener;

  public View contentView;
  int customViewResId;
  public Callback<View> customViewHandler;

  public int windowGravity;
  public View headerView;
  /**
   * Starts true; DialogBuilder.create reads it to choose between cancel-on-outside-touch and
   * turning cancelling off.
   */
  boolean cancelable = true;
  DialogInterface.OnCancelListener cancelListener;
  public DialogInterface.OnDismissListener dismissListener;
  public BiCallback<DialogInterface, View> contentViewBinder;
}

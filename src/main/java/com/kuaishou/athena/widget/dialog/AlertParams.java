package com.kuaishou.athena.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import com.velbeno.utility.BiCallback;
import com.velbeno.utility.Callback;

import java.util.List;

/**
 * Field holder filled by DialogBuilder and handed to createDialog. Text and resource-id pairs for
 * the same label sit side by side. A setter writes only one of each pair, so the other keeps any
 * earlier value.
 */
public final class AlertParams {
  CharSequence message;
  int messageResId;
  CharSequence title;
  CharSequence subtitle;
  int titleResId;
  Drawable icon;
  int iconResId;
  int iconAttr;
  public int layoutResId;
  public CharSequence positiveButtonText;
  public int positiveButtonResId;
  public int positiveButtonFlags;
  public DialogInterface.OnClickListener positiveButtonListener;
  public DialogGuard positiveButtonEnabled;
  public int negativeButtonResId;
  public CharSequence negativeButtonText;
  public int negativeButtonFlags;
  public DialogInterface.OnClickListener negativeButtonListener;
  DialogGuard negativeButtonEnabled;
  int neutralButtonResId;
  public CharSequence neutralButtonText;
  public boolean neutralButtonVisible = true;

  public DialogInterface.OnClickListener neutralButtonListener;
  DialogGuard neutralButtonEnabled;

  CharSequence[] items;
  List<DialogItem> listItems;
  public int listItemsResId;
  int[] checkedItems;
  ListAdapter adapter;
  DialogInterface.OnClickListener itemListener;

  View customView;
  int customViewResId;
  public Callback<View> customViewHandler;

  public int windowGravity;
  public View headerView;
  /**
   * True by default; DialogBuilder.create() then also lets a touch outside the dialog cancel it.
   */
  boolean cancelable = true;
  DialogInterface.OnCancelListener cancelListener;
  public DialogInterface.OnDismissListener dismissListener;
  public BiCallback<DialogInterface, View> viewBinder;
}

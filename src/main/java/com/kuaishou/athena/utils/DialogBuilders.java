/*
 * Fluent helpers over CustomDialog.DialogFactory: a DialogWrapper owns one factory created from
 * the activity, and its subclasses preset OK and Cancel buttons. Button customisation goes through
 * an OptionBuilder, which collects a label as a string resource or as text, plus a colour. It
 * writes them into the factory's positive or negative params only when setOkListener is called,
 * then returns the wrapper for further chaining. A dialog is built or shown through the wrapper's
 * create or show.
 */
package com.kuaishou.athena.utils;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.dialog.DialogAsyncTask.DialogTaskBuilder;
import com.kuaishou.athena.widget.dialog.CustomDialog;
import com.kuaishou.athena.widget.dialog.DialogBuilder;
import com.galvivo.uget.R;

public abstract class DialogBuilders {

  public static CustomDialog.DialogFactory createDialogBuilder(BaseActivity activity) {
    return new CustomDialog.DialogFactory(activity);
  }

  public static ConfirmDialogBuilder createConfirmDialog(BaseActivity activity) {
    return new ConfirmDialogBuilder(activity);
  }

  public static DialogTaskBuilder createFragmentDialogBuilder(FragmentActivity activity) {
    return new DialogTaskBuilder(activity);
  }

  /**
   * Self-typed generic so setTitle and setMessage return the concrete subclass for chaining; the
   * unchecked cast relies on T being that subclass itself.
   */
  public abstract static class DialogWrapper<T extends DialogWrapper> {

    BaseActivity context;
    /**
     * Public so option builders can write button params into it directly.
     */
    public CustomDialog.DialogFactory builder;

    DialogWrapper(BaseActivity activity) {
      context = activity;
      builder = createDialogBuilder(activity);
    }

    public final T setTitle(String title) {
      builder.setTitle(title);
      return (T)this;
    }

    public final T setMessage(String message) {
      builder.setMessage(message);
      return (T)this;
    }

    public CustomDialog create() {
      return (CustomDialog) builder.create();
    }

    public CustomDialog show() {
      return (CustomDialog) builder.show();
    }
  }

  public static final class ConfirmDialogBuilder extends DialogWrapper<ConfirmDialogBuilder> {

    /**
     * Starts cancelable with default OK and Cancel buttons that have no listener; later option
     * builders write the same button's params again.
     */
    ConfirmDialogBuilder(BaseActivity activity) {
      super(activity);

      builder.setCancelable(true);
      builder.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null);
      builder.setNegativeButton(R.string.cancel, null);
    }

    /**
     * Returns a builder for the positive button; call setOkListener(listener) on it to apply the
     * text and get this wrapper back.
     */
    public ListDialogBuilder<ConfirmDialogBuilder> setPositiveText(CharSequence text
    ) {
      // Nothing changes on the dialog until setOkListener is called on the returned builder; if it
      // is never called, the default OK button stays.
      return (ListDialogBuilder)new ListDialogBuilder<>(this)
          .setText(text);
    }

    /**
     * Sets the message and returns a builder for the positive button, here with the opaque ARGB
     * colour 0xFFFF4B47 and the OK label until setText replaces it.
     */
    public ListDialogBuilder<ConfirmDialogBuilder> setColoredMessage(CharSequence text) {
      // The message is set at once, unlike the button, which waits for setOkListener.
      builder.setMessage(text);
      OptionBuilder optionBuilder = new ListDialogBuilder<>(this);
      optionBuilder.resourceId = R.string.ok;
      optionBuilder.textColor = 0xFFFF4B47;
      return (ListDialogBuilder)optionBuilder;
    }

    /**
     * Resets the positive label to OK and attaches the listener.
     */
    public ConfirmDialogBuilder setOkListener(DialogInterface.OnClickListener onClickListener) {
      builder.setPositiveButton(R.string.ok, onClickListener);
      return this;
    }

    /**
     * Returns a builder for the negative button; its text replaces the Cancel label when
     * setOkListener(listener) is called.
     */
    public ChoiceDialogBuilder<ConfirmDialogBuilder> setSingleButtonMessage(CharSequence text) {
      return (ChoiceDialogBuilder)new ChoiceDialogBuilder<>(this)
          .setText(text);
    }
  }

  /**
   * setOkListener() picks a non-zero resourceId first, then non-empty text, and otherwise the
   * default.
   * setText clears resourceId so the text is used.
   */
  public abstract static class OptionBuilder<T extends DialogWrapper, R extends OptionBuilder> {

    T wrapper;
    CharSequence text;
    /**
     * Zero means no resource; setColoredMessage presets it to OK, which wins over any text until
     * setText clears it.
     */
    int resourceId;
    /**
     * ARGB colour passed to the dialog params; stays 0 unless set, as in setColoredMessage.
     */
    int textColor;

    OptionBuilder(
        T wrapper) {
      this.wrapper = wrapper;
    }

    public final R setText(CharSequence text) {
      this.text = text;
      resourceId = 0;
      return (R)this;
    }

    /**
     * Example: after setColoredMessage, resourceId is OK, so applyResource runs with colour
     * 0xFFFF4B47; after setText("Go"), resourceId is 0 and applyText runs; an empty or null text
     * falls back to applyDefault.
     */
    public T setOkListener(DialogInterface.OnClickListener onClickListener) {
      if (resourceId != 0) {
        applyResource(resourceId, textColor, onClickListener);
      } else if (!TextUtils.isEmpty(text)) {
        applyText(text, textColor, onClickListener);
      } else {
        applyDefault();
      }
      // Returning the wrapper ends the option chain, so further calls go to the dialog wrapper.
      return wrapper;
    }

    protected abstract void applyResource(int resourceId, int textColor, DialogInterface.OnClickListener onClickListener);

    protected abstract void applyText(CharSequence text, int textColor, DialogInterface.OnClickListener onClickListener);

    protected abstract void applyDefault();
  }

  /**
   * Option builder for the negative button: it writes negative text, colour and listener into the
   * factory's params.
   */
  public static final class ChoiceDialogBuilder<T extends DialogWrapper> extends OptionBuilder<T, ChoiceDialogBuilder<T>> {

    public ChoiceDialogBuilder(
        T wrapper) {
      super(wrapper);
    }

    @Override
    protected void applyResource(int resourceId, int textColor, DialogInterface.OnClickListener onClickListener) {
      DialogBuilder dialogBuilder = wrapper.builder;
      dialogBuilder.params.negativeTextRes = resourceId;
      dialogBuilder.params.negativeTextColor = textColor;
      dialogBuilder.params.negativeListener = onClickListener;
    }

    @Override
    protected void applyText(CharSequence text, int textColor, DialogInterface.OnClickListener onClickListener) {
      DialogBuilder dialogBuilder = wrapper.builder;
      dialogBuilder.params.negativeText = text;
      dialogBuilder.params.negativeTextColor = textColor;
      dialogBuilder.params.negativeListener = onClickListener;
    }

    @Override
    protected void applyDefault() {
      // Resets the negative button through the factory with a zero resource and then with null
      // text and listener.
      wrapper.builder.setNegativeButton(0, null);
      wrapper.builder.setNegativeButton(null, null);
    }
  }

  /**
   * Option builder for the positive button, mirroring ChoiceDialogBuilder but writing the positive
   * params.
   */
  public static final class ListDialogBuilder<T extends DialogWrapper> extends OptionBuilder<T, ListDialogBuilder<T>> {

    public ListDialogBuilder(
        T wrapper) {
      super(wrapper);
    }

    @Override
    protected void applyResource(int resourceId, int textColor, DialogInterface.OnClickListener onClickListener) {
      DialogBuilder dialogBuilder = wrapper.builder;
      dialogBuilder.params.positiveTextRes = resourceId;
      dialogBuilder.params.positiveTextColor = textColor;
      dialogBuilder.params.positiveListener = onClickListener;
    }

    @Override
    protected void applyText(CharSequence text, int textColor, DialogInterface.OnClickListener onClickListener) {
      DialogBuilder dialogBuilder = wrapper.builder;
      dialogBuilder.params.positiveText = text;
      dialogBuilder.params.positiveTextColor = textColor;
      dialogBuilder.params.positiveListener = onClickListener;
    }

    @Override
    protected void applyDefault() {
      // Same reset as the negative side: zero resource, then null text, both with no listener.
      wrapper.builder.setPositiveButton(0, (DialogInterface.OnClickListener) null);
      wrapper.builder.setPositiveButton(null, null);
    }
  }

  /**
   * Same default OK and Cancel buttons as ConfirmDialogBuilder, but with setCancelable(false) and
   * no option-builder shortcuts.
   */
  public static final class NonCancelableDialogBuilder extends DialogWrapper<NonCancelableDialogBuilder> {

    public NonCancelableDialogBuilder(
        BaseActivity activity) {
      super(activity);
      builder.setCancelable(false);
      builder.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null);
      builder.setNegativeButton(R.string.cancel, null);
    }
  }
}

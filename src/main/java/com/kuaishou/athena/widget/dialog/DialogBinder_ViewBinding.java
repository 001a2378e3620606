/*
 * Binds DialogBinder's view fields from a source view and clears them again.
 * ButterKnife.bind(target, dialog) reaches this constructor with the dialog window's decor view as
 * the source. Each field is looked up by id, and a missing view gives null instead of an error,
 * which is why DialogBinder checks every field. unbind sets every field back to null and can run
 * only once.
 */
package com.kuaishou.athena.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DialogBinder_ViewBinding implements Unbinder {
  private DialogBinder target;

  public DialogBinder_ViewBinding(DialogBinder target, View source) {
    this.target = target;

    target.title = Utils.findOptionalViewAsType(source, R.id.dialog_title, "field 'title'", TextView.class);
    target.message = Utils.findOptionalViewAsType(source, R.id.dialog_message, "field 'message'", TextView.class);
    target.extra = Utils.findOptionalViewAsType(source, R.id.dialog_extra, "field 'extra'", TextView.class);
    target.icon = Utils.findOptionalViewAsType(source, R.id.dialog_icon, "field 'icon'", ImageView.class);
    // Plain lookups for the fields typed as View, so no cast is needed; a missing id gives null.
    target.close = source.findViewById(R.id.dialog_close);
    target.listView = Utils.findOptionalViewAsType(source, R.id.dialog_list, "field 'listView'", ListView.class);
    target.positiveButton = Utils.findOptionalViewAsType(source, R.id.dialog_positive_button, "field 'positiveButton'", TextView.class);
    target.negativeButton = Utils.findOptionalViewAsType(source, R.id.dialog_negative_button, "field 'negativeButton'", TextView.class);
    target.btnDivider = source.findViewById(R.id.dialog_btn_divider);
    target.neutralButton = Utils.findOptionalViewAsType(source, R.id.dialog_neutral_button, "field 'neutralButton'", TextView.class);
    target.content = Utils.findOptionalViewAsType(source, R.id.dialog_content, "field 'content'", ViewGroup.class);
    target.root = Utils.findOptionalViewAsType(source, R.id.dialog_root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DialogBinder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.title = null;
    target.message = null;
    target.extra = null;
    target.icon = null;
    target.close = null;
    target.listView = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.btnDivider = null;
    target.neutralButton = null;
    target.content = null;
    target.root = null;

    // Dropping the target reference is what makes the next unbind call fail.
    this.target = null;
  }
}

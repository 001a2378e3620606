/*
 * Fills the picker cell holder's fields from its item view by id and clears them on unbind. Every
 * lookup except select_btn is required and fails with an error naming the field if the view is
 * absent. mPreview and mSelectBtn are also checked against their view types.
 */
package com.kuaishou.athena.business.im.photo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class MessagePickPhotoItemViewHolder_ViewBinding implements Unbinder {
  private MessagePickPhotoItemViewHolder target;

  public MessagePickPhotoItemViewHolder_ViewBinding(MessagePickPhotoItemViewHolder target,
      View source) {
    this.target = target;

    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", KwaiImageView.class);
    target.mPreviewWrapper = Utils.findRequiredView(source, R.id.preview_wrapper, "field 'mPreviewWrapper'");
    // Optional lookup: a layout without select_btn leaves mSelectBtn null instead of failing.
    target.mSelectBtn = Utils.findOptionalViewAsType(source, R.id.select_btn, "field 'mSelectBtn'", Button.class);
    target.mSelectWrapper = Utils.findRequiredView(source, R.id.select_wrapper, "field 'mSelectWrapper'");
    target.mDisableMask = Utils.findRequiredView(source, R.id.disable_mask, "field 'mDisableMask'");
  }

  @Override
  public void unbind() {
    MessagePickPhotoItemViewHolder target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.mPreviewWrapper = null;
    target.mSelectBtn = null;
    target.mSelectWrapper = null;
    target.mDisableMask = null;
  }
}

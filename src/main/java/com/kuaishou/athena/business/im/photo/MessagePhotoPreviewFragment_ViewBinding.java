/*
 * ButterKnife binding for MessagePhotoPreviewFragment. At construction, it stores the snapping
 * recycler view, the shaped image and the background frame from the source view in the fragment's
 * fields, and unbind nulls them.
 */
package com.kuaishou.athena.business.im.photo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.im.widget.SnappyRecyclerView;
import com.kuaishou.athena.image.KwaiShapedImageView;
import com.galvivo.uget.R;

public class MessagePhotoPreviewFragment_ViewBinding implements Unbinder {
  private MessagePhotoPreviewFragment target;

  public MessagePhotoPreviewFragment_ViewBinding(MessagePhotoPreviewFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SnappyRecyclerView.class);
    target.mVisibaleImage = Utils.findRequiredViewAsType(source, R.id.visibale_image, "field 'mVisibaleImage'", KwaiShapedImageView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MessagePhotoPreviewFragment target = this.target;
    // target is dropped right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mVisibaleImage = null;
    target.mBackground = null;
  }
}

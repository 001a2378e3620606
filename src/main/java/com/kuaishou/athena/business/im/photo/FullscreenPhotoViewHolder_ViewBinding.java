/*
 * ButterKnife binding for FullscreenPhotoViewHolder. The constructor looks up the preview and
 * download-failed views in the source view and stores them on the holder, and unbind clears them
 * again.
 */
package com.kuaishou.athena.business.im.photo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiZoomImageView;
import com.galvivo.uget.R;

public class FullscreenPhotoViewHolder_ViewBinding implements Unbinder {
  private FullscreenPhotoViewHolder target;

  public FullscreenPhotoViewHolder_ViewBinding(FullscreenPhotoViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this id or the view has another type.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", KwaiZoomImageView.class);
    target.mTvDownloadFailed = Utils.findRequiredViewAsType(source, R.id.download_failed, "field 'mTvDownloadFailed'", TextView.class);
  }

  @Override
  public void unbind() {
    FullscreenPhotoViewHolder target = this.target;
    // unbind may run once only: the first call nulls target, so a second call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.mTvDownloadFailed = null;
  }
}

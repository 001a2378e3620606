/*
 * Recycler view holder for one full-screen photo page. At construction, ButterKnife fills its
 * zoomable preview image and download-failed text fields from the item view.
 */
package com.kuaishou.athena.business.im.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.image.KwaiZoomImageView;
import com.galvivo.uget.R;

public class FullscreenPhotoViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.download_failed) TextView mTvDownloadFailed;
  @BindView(R.id.preview) KwaiZoomImageView mPreview;

  public FullscreenPhotoViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}

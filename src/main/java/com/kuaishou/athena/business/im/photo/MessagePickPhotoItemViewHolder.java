/*
 * Grid cell holder for the photo picker; its constructor binds the preview, select button,
 * wrappers and disable mask from the item view.
 */
package com.kuaishou.athena.business.im.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class MessagePickPhotoItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.preview)
  KwaiImageView mPreview;

  @BindView(R.id.preview_wrapper)
  View mPreviewWrapper;

  /**
   * May be null: unlike the other fields, its binding is optional.
   */
  @BindView(R.id.select_btn)
  Button mSelectBtn;

  @BindView(R.id.select_wrapper)
  View mSelectWrapper;

  /**
   * When visible, the fragment ignores preview taps on this cell.
   */
  @BindView(R.id.disable_mask)
  View mDisableMask;

  public MessagePickPhotoItemViewHolder(View v) {
    super(v);
    ButterKnife.bind(this, v);
  }
}

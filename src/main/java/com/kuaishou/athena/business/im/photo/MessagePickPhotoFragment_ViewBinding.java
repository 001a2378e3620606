/*
 * Binds the picker fragment's annotated view fields to views in the inflated layout by id, and
 * clears them again on unbind. The constructor must run after inflation. Every lookup here is
 * required, so a missing id or a view of another type fails at once with an error naming the
 * field.
 */
package com.kuaishou.athena.business.im.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class MessagePickPhotoFragment_ViewBinding implements Unbinder {
  private MessagePickPhotoFragment target;

  public MessagePickPhotoFragment_ViewBinding(MessagePickPhotoFragment target, View source) {
    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mLeftBtn'", ImageButton.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mAlbumIndicator = Utils.findRequiredViewAsType(source, R.id.album_indicator, "field 'mAlbumIndicator'", ImageView.class);
    target.mTitleTvWrapper = Utils.findRequiredViewAsType(source, R.id.title_tv_wrapper, "field 'mTitleTvWrapper'", LinearLayout.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MessagePickPhotoFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mAppBarLayout = null;
    target.mRecyclerView = null;
    target.mLeftBtn = null;
    target.mTitleTv = null;
    target.mAlbumIndicator = null;
    target.mTitleTvWrapper = null;
    target.mRightBtn = null;
  }
}

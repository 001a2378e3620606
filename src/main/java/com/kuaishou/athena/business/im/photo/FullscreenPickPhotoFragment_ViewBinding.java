/*
 * ButterKnife binding for FullscreenPickPhotoFragment. The constructor looks up seven views in the
 * fragment's root and stores them in its fields. It sends clicks on the select wrapper to
 * onSelectMedia and clicks on either bar to onHideBars. The three clickable views are kept so that
 * unbind can detach their listeners after nulling the fragment's fields.
 */
package com.kuaishou.athena.business.im.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class FullscreenPickPhotoFragment_ViewBinding implements Unbinder {
  private FullscreenPickPhotoFragment target;
  private View bottomBarView;
  private View topBarView;
  private View selectWrapperView;

  public FullscreenPickPhotoFragment_ViewBinding(final FullscreenPickPhotoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    View view;
    // findRequiredView and castView are used separately because the untyped view is also needed to
    // attach the click listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.select_wrapper, "field 'mSelectedWrapper' and method 'onSelectMedia'");
    target.mSelectedWrapper = Utils.castView(view, R.id.select_wrapper, "field 'mSelectedWrapper'", ViewGroup.class);
    selectWrapperView = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset posted by the
    // previous click has run. A quick double tap therefore calls onSelectMedia once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectMedia();
      }
    });
    // The bottom and top bars share one handler, and each keeps its own view reference so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar' and method 'onHideBars'");
    target.mBottomBar = Utils.castView(view, R.id.bottom_bar, "field 'mBottomBar'", ViewGroup.class);
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideBars();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar' and method 'onHideBars'");
    target.mTopBar = Utils.castView(view, R.id.top_bar, "field 'mTopBar'", ViewGroup.class);
    topBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideBars();
      }
    });
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mLeftBtn'", ImageButton.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FullscreenPickPhotoFragment target = this.target;
    // Only one unbind is allowed: target is nulled below, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIcon = null;
    target.mSelectedWrapper = null;
    target.mBottomBar = null;
    target.mTopBar = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;

    // Clearing the listeners stops these views from calling into a fragment whose fields are now
    // null.
    selectWrapperView.setOnClickListener(null);
    selectWrapperView = null;
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
    topBarView.setOnClickListener(null);
    topBarView = null;
  }
}

/*
 * Binds the fragment's view fields by id and clears them again. The constructor looks up each view
 * in the inflated layout and fails if a required one is missing or has the wrong type; unbind
 * nulls every field it set.
 */
package com.kuaishou.athena.business.detail.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class FeedDetailPagerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; nulling it there makes a second unbind throw.
   */
  private FeedDetailPagerFragment target;

  public FeedDetailPagerFragment_ViewBinding(FeedDetailPagerFragment target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", DisallowInterceptRelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'mViewPager'", FeedDetailViewPager.class);
    target.mVolumeProgressbar = Utils.findRequiredViewAsType(source, R.id.volume_progressbar, "field 'mVolumeProgressbar'", ProgressBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", FeedDetailRefreshView.class);
    target.mVolumeFrame = Utils.findRequiredViewAsType(source, R.id.volume_frame, "field 'mVolumeFrame'", FrameLayout.class);
    // These three are bound as plain View, so no type check applies.
    target.mNavbar = Utils.findRequiredView(source, R.id.navbar, "field 'mNavbar'");
    target.mTutorilaTabBtn = Utils.findRequiredView(source, R.id.tutorial_tab, "field 'mTutorilaTabBtn'");
    target.mSearchBtn = Utils.findRequiredView(source, R.id.search, "field 'mSearchBtn'");
  }

  @Override
  public void unbind() {
    FeedDetailPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mViewPager = null;
    target.mVolumeProgressbar = null;
    target.mRefreshLayout = null;
    target.mVolumeFrame = null;
    target.mNavbar = null;
    target.mTutorilaTabBtn = null;
    target.mSearchBtn = null;
  }
}

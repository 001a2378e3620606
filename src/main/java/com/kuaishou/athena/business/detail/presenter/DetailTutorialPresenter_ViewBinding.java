/*
 * Binds the five view fields of DetailTutorialPresenter by id from a source view through
 * ButterKnife's Utils, and unbind nulls them again. findRequiredView and findRequiredViewAsType
 * throw when an id is missing or, for the typed lookups, when the view has another class. The
 * quoted field description names the field in that error.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.detail.ui.DisallowInterceptRelativeLayout;
import com.galvivo.uget.R;

public class DetailTutorialPresenter_ViewBinding implements Unbinder {
  private DetailTutorialPresenter target;

  public DetailTutorialPresenter_ViewBinding(DetailTutorialPresenter target, View source) {
    this.target = target;

    target.mFeedCourseContainer = Utils.findRequiredViewAsType(source, R.id.feed_tutorial_container, "field 'mFeedCourseContainer'", DisallowInterceptRelativeLayout.class);
    target.mFeedCourseFragmentContainer = Utils.findRequiredView(source, R.id.feed_tutorial_fragment_container, "field 'mFeedCourseFragmentContainer'");
    target.mTutorialDetailBtn = Utils.findRequiredView(source, R.id.tutorial_more_container, "field 'mTutorialDetailBtn'");
    target.mTutorialTitle = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'mTutorialTitle'", TextView.class);
    target.mFeedTutorialFrameLayout = Utils.findRequiredViewAsType(source, R.id.feed_tutorial_framelayout, "field 'mFeedTutorialFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetailTutorialPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any second unbind call finds null and throws
    // IllegalStateException.
    this.target = null;

    target.mFeedCourseContainer = null;
    target.mFeedCourseFragmentContainer = null;
    target.mTutorialDetailBtn = null;
    target.mTutorialTitle = null;
    target.mFeedTutorialFrameLayout = null;
  }
}

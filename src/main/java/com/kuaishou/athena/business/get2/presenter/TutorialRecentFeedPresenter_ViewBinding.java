/*
 * Finds the card's container, cover, duration, name and progress views in the root view and stores
 * them on TutorialRecentFeedPresenter, then nulls them on unbind.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class TutorialRecentFeedPresenter_ViewBinding implements Unbinder {
  private TutorialRecentFeedPresenter target;

  public TutorialRecentFeedPresenter_ViewBinding(TutorialRecentFeedPresenter target, View source) {
    this.target = target;

    target.mItemView = Utils.findRequiredView(source, R.id.container, "field 'mItemView'");
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // naming the field from the quoted string in the message.
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mCoverView'", KwaiImageView.class);
    target.mDuraionTv = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuraionTv'", TextView.class);
    target.mTutorialName = Utils.findRequiredViewAsType(source, R.id.tutorial_name, "field 'mTutorialName'", TextView.class);
    target.mLatestFeedInfo = Utils.findRequiredViewAsType(source, R.id.latest_feed_info, "field 'mLatestFeedInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialRecentFeedPresenter target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mCoverView = null;
    target.mDuraionTv = null;
    target.mTutorialName = null;
    target.mLatestFeedInfo = null;
  }
}

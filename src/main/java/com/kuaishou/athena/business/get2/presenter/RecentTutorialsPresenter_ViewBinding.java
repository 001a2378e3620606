/*
 * Finds the two tutorial item views in the given root view and stores them on the presenter, then
 * nulls them on unbind.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class RecentTutorialsPresenter_ViewBinding implements Unbinder {
  private RecentTutorialsPresenter target;

  public RecentTutorialsPresenter_ViewBinding(RecentTutorialsPresenter target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, naming the field from the quoted
    // string; a second unbind throws too.
    target.mTutorialItem1 = Utils.findRequiredView(source, R.id.tutorial_item_1, "field 'mTutorialItem1'");
    target.mTutorialItem2 = Utils.findRequiredView(source, R.id.tutorial_item_2, "field 'mTutorialItem2'");
  }

  @Override
  public void unbind() {
    RecentTutorialsPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTutorialItem1 = null;
    target.mTutorialItem2 = null;
  }
}

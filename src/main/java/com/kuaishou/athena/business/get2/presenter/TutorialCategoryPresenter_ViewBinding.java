/*
 * Assigns the required link_container view to TutorialCategoryPresenter.mMyTutorials and nulls it
 * on unbind; a missing view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialCategoryPresenter_ViewBinding implements Unbinder {
  private TutorialCategoryPresenter target;

  public TutorialCategoryPresenter_ViewBinding(TutorialCategoryPresenter target, View source) {
    this.target = target;

    target.mMyTutorials = Utils.findRequiredView(source, R.id.link_container, "field 'mMyTutorials'");
  }

  @Override
  public void unbind() {
    TutorialCategoryPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyTutorials = null;
  }
}

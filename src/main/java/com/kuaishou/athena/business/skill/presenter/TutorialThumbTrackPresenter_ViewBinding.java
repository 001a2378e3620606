/*
 * Sets TutorialThumbTrackPresenter.recyclerView from the required recycler_view view and clears it
 * on unbind. The lookup throws if the view is missing or not a RecyclerView, and unbind throws
 * once the bindings are already cleared.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialThumbTrackPresenter_ViewBinding implements Unbinder {
  private TutorialThumbTrackPresenter target;

  public TutorialThumbTrackPresenter_ViewBinding(TutorialThumbTrackPresenter target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TutorialThumbTrackPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

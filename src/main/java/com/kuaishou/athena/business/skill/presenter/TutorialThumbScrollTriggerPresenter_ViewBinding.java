/*
 * Wires TutorialThumbScrollTriggerPresenter to its list and its over-scroll layer by id. Both
 * views are required and cast to their types, so construction fails if either is absent or of
 * another class. unbind clears the target reference before the fields, so a repeated call throws
 * IllegalStateException instead of touching the presenter again.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.skill.widget.OverScrollLayer;
import com.galvivo.uget.R;

public class TutorialThumbScrollTriggerPresenter_ViewBinding implements Unbinder {
  private TutorialThumbScrollTriggerPresenter target;

  public TutorialThumbScrollTriggerPresenter_ViewBinding(TutorialThumbScrollTriggerPresenter target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.overscrollLayer = Utils.findRequiredViewAsType(source, R.id.over_scroll, "field 'overscrollLayer'", OverScrollLayer.class);
  }

  @Override
  public void unbind() {
    TutorialThumbScrollTriggerPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.overscrollLayer = null;
  }
}

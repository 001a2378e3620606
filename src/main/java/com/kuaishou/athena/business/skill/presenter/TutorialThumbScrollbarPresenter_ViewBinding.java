/*
 * Binds the list, the over-scroll layer and the progress view to TutorialThumbScrollbarPresenter.
 * The first two are found and cast to their types. The progress view is looked up only as a plain
 * View, so any view class works there. All three are required, and a missing id fails at
 * construction. unbind nulls the fields and throws if called again.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.skill.widget.OverScrollLayer;
import com.galvivo.uget.R;

public class TutorialThumbScrollbarPresenter_ViewBinding implements Unbinder {
  private TutorialThumbScrollbarPresenter target;

  public TutorialThumbScrollbarPresenter_ViewBinding(TutorialThumbScrollbarPresenter target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.overscrollLayer = Utils.findRequiredViewAsType(source, R.id.over_scroll, "field 'overscrollLayer'", OverScrollLayer.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
  }

  @Override
  public void unbind() {
    TutorialThumbScrollbarPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.overscrollLayer = null;
    target.progressView = null;
  }
}

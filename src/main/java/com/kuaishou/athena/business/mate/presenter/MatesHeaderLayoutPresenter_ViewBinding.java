/*
 * Binds the header RecyclerView by id, requiring it to exist and be a RecyclerView, and clears the
 * reference on unbind; MatesHeaderLayoutPresenter.onCreate uses it at once, so binding must come
 * first.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class MatesHeaderLayoutPresenter_ViewBinding implements Unbinder {
  private MatesHeaderLayoutPresenter target;

  public MatesHeaderLayoutPresenter_ViewBinding(MatesHeaderLayoutPresenter target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.header_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatesHeaderLayoutPresenter target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

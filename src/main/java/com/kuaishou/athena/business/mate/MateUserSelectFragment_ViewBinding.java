/*
 * Butter Knife binding that assigns the fragment's recyclerView field from the inflated layout and
 * clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.kuaishou.athena.business.mate;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class MateUserSelectFragment_ViewBinding implements Unbinder {
  private MateUserSelectFragment target;

  public MateUserSelectFragment_ViewBinding(MateUserSelectFragment target, View source) {
    this.target = target;

    // Throws if the layout has no recycler_view or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MateUserSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

		target.recyclerView = null;
  }
}

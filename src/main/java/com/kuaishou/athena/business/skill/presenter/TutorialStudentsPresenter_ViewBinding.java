/*
 * Connects TutorialStudentsPresenter's two view fields to views found by id in a source view, and
 * clears them on unbind. The constructor uses findRequiredViewAsType, which fails when a view is
 * absent or of another type. unbind nulls target first, so a second call throws.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialStudentsPresenter_ViewBinding implements Unbinder {
  private TutorialStudentsPresenter target;

  public TutorialStudentsPresenter_ViewBinding(TutorialStudentsPresenter target, View source) {
    this.target = target;

    target.studentsCount = Utils.findRequiredViewAsType(source, R.id.students_count, "field 'studentsCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.students, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TutorialStudentsPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentsCount = null;
    target.recyclerView = null;
  }
}

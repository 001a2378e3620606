/*
 * Binds the five header views of TutorialInfoPresenter from a source view into its fields and
 * nulls them on unbind.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class TutorialInfoPresenter_ViewBinding implements Unbinder {
  private TutorialInfoPresenter target;

  public TutorialInfoPresenter_ViewBinding(TutorialInfoPresenter target, View source) {
    this.target = target;

    // All lookups are required. The background must be a KwaiImageView and the title and
    // course-time views must be TextViews, or binding fails with a message naming the field.
    target.background = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'background'", KwaiImageView.class);
    target.titleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.pickView = Utils.findRequiredView(source, R.id.pick, "field 'pickView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'titleView'", TextView.class);
    target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialInfoPresenter target = this.target;
    // The target is cleared first, so a second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.titleLayout = null;
    target.pickView = null;
    target.titleView = null;
    target.courseTime = null;
  }
}

/*
 * Binds the title, description and time views of TutorialFeedItemPresenter from a source view and
 * clears them on unbind.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialFeedItemPresenter_ViewBinding implements Unbinder {
  private TutorialFeedItemPresenter target;

  public TutorialFeedItemPresenter_ViewBinding(TutorialFeedItemPresenter target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
    // The time view is optional and stays null when the layout lacks that id, which sends the
    // presenter's onBind down the combined-description branch.
    target.timeView = Utils.findOptionalViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialFeedItemPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;
    target.timeView = null;
  }
}

/*
 * Binds OfficialMessagePresenter's views: avatar, name and skill tag are required, while tips and
 * tip use plain findViewById and stay null when the layout lacks them, which the presenter checks
 * for.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class OfficialMessagePresenter_ViewBinding implements Unbinder {
  private OfficialMessagePresenter target;

  public OfficialMessagePresenter_ViewBinding(OfficialMessagePresenter target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'icon'", KwaiImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.name, "field 'title'", TextView.class);
    target.tips = source.findViewById(R.id.tips);
    target.tip = source.findViewById(R.id.tip);
    // Required as a plain View, so any view type is accepted but a missing one fails binding.
    target.tag = Utils.findRequiredView(source, R.id.skill_tag, "field 'tag'");
  }

  @Override
  public void unbind() {
    OfficialMessagePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing fields a second time.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.tips = null;
    target.tip = null;
    target.tag = null;
  }
}

/*
 * Binds MateUserPresenter's three views by id from the source view and clears them on unbind. Each
 * lookup uses findRequiredViewAsType, so a missing view or one of the wrong type fails at binding
 * time instead of later in onBind.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class MateUserPresenter_ViewBinding implements Unbinder {
  private MateUserPresenter target;

  public MateUserPresenter_ViewBinding(MateUserPresenter target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", KwaiImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.skill = Utils.findRequiredViewAsType(source, R.id.skill_tag, "field 'skill'", TextView.class);
  }

  @Override
  public void unbind() {
    MateUserPresenter target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.skill = null;
  }
}

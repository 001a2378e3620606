/*
 * Binds the avatar, name and description views of UserBriefPresenter by id. Avatar and name are
 * required and throw if missing or mistyped. The description uses an optional lookup and stays
 * null when the layout lacks it, which is why the presenter checks descView for null. unbind
 * clears all three fields and throws on a second call.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class UserBriefPresenter_ViewBinding implements Unbinder {
  private UserBriefPresenter target;

  public UserBriefPresenter_ViewBinding(UserBriefPresenter target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", KwaiImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.descView = Utils.findOptionalViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserBriefPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.descView = null;
  }
}

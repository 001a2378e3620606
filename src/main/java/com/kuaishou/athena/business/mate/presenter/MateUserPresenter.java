/*
 * Binds a MateInfo to a mate tile: avatar, single-line name, an optional skill tag, and a selected
 * state derived from the user's online and offline times.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.MateInfo;
import com.galvivo.uget.R;

public class MateUserPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  @BindView(R.id.avatar)
  KwaiImageView avatarView;

  @BindView(R.id.name)
  TextView nameView;

  @BindView(R.id.skill_tag)
  TextView skill;

  MateInfo mateInfo;

  @Override
  protected final void onCreate() {
    super.onCreate();
    nameView.setSingleLine();
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // With no MateInfo the views keep whatever was last bound to them.
    if (mateInfo == null) return;

    if (mateInfo.user != null) {
      if (mateInfo.user.avatars != null)
        avatarView.bindUrls(mateInfo.user.avatars);
      else
        avatarView.bindUrl((String) null);
      nameView.setText(mateInfo.user.name);
    } else {
      avatarView.bindUrl((String) null);
      nameView.setText(null);
    }

    // INVISIBLE rather than GONE keeps the tag's space, so tiles with and without a skill keep the
    // same layout.
    if (TextUtils.isEmpty(mateInfo.skillName)) {
      skill.setVisibility(View.INVISIBLE);
    } else {
      skill.setText(mateInfo.skillName);
      skill.setVisibility(View.VISIBLE);
    }

    // Selected only when onlineTime is later than offlineTime, e.g. 200 against 100 selects it;
    // equal times or a missing user leave it unselected.
    rootView.setSelected(mateInfo.user != null &&
        mateInfo.user.onlineTime > mateInfo.user.offlineTime);
  }
}

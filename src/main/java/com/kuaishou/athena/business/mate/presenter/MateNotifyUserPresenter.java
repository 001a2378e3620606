package com.kuaishou.athena.business.mate.presenter;

import android.widget.TextView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.MateInfo;
import com.galvivo.uget.R;

/**
 * One card of the new-mate notification: the mate's avatar, name and why they were matched.
 */
public class MateNotifyUserPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  MateInfo mateInfo;

  @Override
  protected final void onBind() {
    super.onBind();
    if (mateInfo.user != null) {
      ((KwaiImageView) rootView.findViewById(R.id.avatar)).bindUrls(mateInfo.user.avatars);
      ((TextView) rootView.findViewById(R.id.name)).setText(mateInfo.user.name);
    }
    ((TextView) rootView.findViewById(R.id.desc)).setText(mateInfo.mateReason);
  }
}

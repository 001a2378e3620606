/*
 * Looks up the required video_info TextView in the source view and assigns it to the presenter's
 * field, then clears that field on unbind.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DetailDebugInfoPresenter_ViewBinding implements Unbinder {
  private DetailDebugInfoPresenter target;

  public DetailDebugInfoPresenter_ViewBinding(DetailDebugInfoPresenter target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks video_info or it is not a TextView, so a
    // bad layout is caught at bind time.
    target.mVideoDebugInfoText = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'mVideoDebugInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailDebugInfoPresenter target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoDebugInfoText = null;
  }
}

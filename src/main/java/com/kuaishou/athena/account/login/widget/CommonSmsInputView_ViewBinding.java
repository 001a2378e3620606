/*
 * ButterKnife binding for CommonSmsInputView. The constructor looks up the required sms_input,
 * send and tip views and stores them in the target. No click listeners are set, so unbind only
 * nulls the three fields.
 */
package com.kuaishou.athena.account.login.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class CommonSmsInputView_ViewBinding implements Unbinder {
  private CommonSmsInputView target;

  public CommonSmsInputView_ViewBinding(CommonSmsInputView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView.
    target.smsInput = Utils.findRequiredViewAsType(source, R.id.sms_input, "field 'smsInput'", TextView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tipText'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonSmsInputView target = this.target;
    // A second unbind throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsInput = null;
    target.send = null;
    target.tipText = null;
  }
}

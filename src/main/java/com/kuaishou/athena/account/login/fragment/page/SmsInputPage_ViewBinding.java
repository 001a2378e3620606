/*
 * Looks up eight SmsInputPage views by id in the inflated layout and assigns them to its fields;
 * unbind clears them all and rejects a second call with IllegalStateException.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SmsInputPage_ViewBinding implements Unbinder {
  private SmsInputPage target;

  public SmsInputPage_ViewBinding(SmsInputPage target, View source) {
    this.target = target;

    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", TextView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    // The verify id fills the page's button field as a plain View.
    target.button = Utils.findRequiredView(source, R.id.verify, "field 'button'");
    target.userContract = Utils.findRequiredViewAsType(source, R.id.user_contract, "field 'userContract'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.smsInput = Utils.findRequiredViewAsType(source, R.id.sms_input, "field 'smsInput'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsInputPage target = this.target;
    // The target is nulled before the fields so a repeated call fails on this check rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
    target.countryCode = null;
    target.phoneInput = null;
    target.send = null;
    target.button = null;
    target.userContract = null;
    target.tip = null;
    target.smsInput = null;
  }
}

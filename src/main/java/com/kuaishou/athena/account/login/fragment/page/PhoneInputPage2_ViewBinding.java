/*
 * Resolves each bound PhoneInputPage2 view by id in the inflated layout and assigns it to the
 * page's fields, failing at bind time if a required view is absent. unbind clears all eleven
 * fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class PhoneInputPage2_ViewBinding implements Unbinder {
  private PhoneInputPage2 target;

  public PhoneInputPage2_ViewBinding(PhoneInputPage2 target, View source) {
    this.target = target;

    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", TextView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.smsInput = Utils.findRequiredViewAsType(source, R.id.sms_code_input, "field 'smsInput'", TextView.class);
    target.smsTip = Utils.findRequiredViewAsType(source, R.id.sms_code_tip, "field 'smsTip'", TextView.class);
    // next, snsTitle and both hint views are fetched as plain View, since the page only toggles
    // their state and visibility.
    target.next = Utils.findRequiredView(source, R.id.next, "field 'next'");
    target.userContract = Utils.findRequiredViewAsType(source, R.id.user_contract, "field 'userContract'", TextView.class);
    target.snsEntries = Utils.findRequiredViewAsType(source, R.id.entry_container, "field 'snsEntries'", ViewGroup.class);
    target.snsTitle = Utils.findRequiredView(source, R.id.sns_title, "field 'snsTitle'");
    target.smsHint = Utils.findRequiredView(source, R.id.sms_input_hint, "field 'smsHint'");
    target.phoneHint = Utils.findRequiredView(source, R.id.phone_input_hint, "field 'phoneHint'");
  }

  @Override
  public void unbind() {
    PhoneInputPage2 target = this.target;
    // Clearing target before the fields makes any repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, updateCountdown's send check skips further label updates.
    target.subTitle = null;
    target.phoneInput = null;
    target.send = null;
    target.smsInput = null;
    target.smsTip = null;
    target.next = null;
    target.userContract = null;
    target.snsEntries = null;
    target.snsTitle = null;
    target.smsHint = null;
    target.phoneHint = null;
  }
}

/*
 * Assigns the six bound PhoneInputPage views from the inflated layout by id and clears them in
 * unbind, which throws IllegalStateException if called twice.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class PhoneInputPage_ViewBinding implements Unbinder {
  private PhoneInputPage target;

  public PhoneInputPage_ViewBinding(PhoneInputPage target, View source) {
    this.target = target;

    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", TextView.class);
    // The next id fills the page's button field as a plain View, since the page only toggles it
    // and sets a click listener.
    target.button = Utils.findRequiredView(source, R.id.next, "field 'button'");
    target.snsEntries = Utils.findRequiredViewAsType(source, R.id.entry_container, "field 'snsEntries'", ViewGroup.class);
    target.snsTitle = Utils.findRequiredView(source, R.id.sns_title, "field 'snsTitle'");
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after target is nulled, so a repeated call is
    // caught by the check below.
    PhoneInputPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
    target.countryCode = null;
    target.phoneInput = null;
    target.button = null;
    target.snsEntries = null;
    target.snsTitle = null;
  }
}

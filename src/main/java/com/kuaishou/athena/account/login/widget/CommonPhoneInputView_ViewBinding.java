/*
 * ButterKnife binding for CommonPhoneInputView. The constructor looks up phone_input and
 * country_code in the source view, stores them in the target and sends debounced taps on the
 * country code to selectCountry. unbind nulls both fields and removes that listener; the country
 * code view is kept in a field only for that purpose.
 */
package com.kuaishou.athena.account.login.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class CommonPhoneInputView_ViewBinding implements Unbinder {
  private CommonPhoneInputView target;

  private View countryCodeView;

  public CommonPhoneInputView_ViewBinding(final CommonPhoneInputView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // contain both.
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", EditText.class);
    View countryCodeView = Utils.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'selectCountry'");
    target.countryCode = Utils.castView(countryCodeView, R.id.country_code, "field 'countryCode'", TextView.class);
    this.countryCodeView = countryCodeView;
    countryCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
  }

  @Override
  public void unbind() {
    CommonPhoneInputView target = this.target;
    // Unbinding twice throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInput = null;
    target.countryCode = null;

    // Removing the listener drops the anonymous listener's reference to the target.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
  }
}

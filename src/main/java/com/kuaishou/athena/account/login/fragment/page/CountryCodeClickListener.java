/*
 * Opens the country selector when the country-code view is tapped and writes the chosen value into
 * that view, whose watcher on the page then copies it into the FlowCache record.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.kuaishou.athena.account.login.SelectCountrySubscriber;

final class CountryCodeClickListener implements View.OnClickListener {
  private final PhoneInputPage page;

  CountryCodeClickListener(PhoneInputPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View v) {
    PhoneInputPage host = page;
    // The view's context must be a FragmentActivity; anything else throws ClassCastException.
    FragmentActivity activity = (FragmentActivity) host.countryCode.getContext();
    io.reactivex.Observable.create(new SelectCountrySubscriber(activity)).subscribe(host.countryCode::setText);
  }
}

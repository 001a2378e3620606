/*
 * An Observable source that opens country selection. Each subscription adds a new headless
 * CountryCodeFragment to the given activity and hands it the emitter. All results come from that
 * fragment; this class emits nothing itself.
 */
package com.kuaishou.athena.account.login;

import android.support.v4.app.FragmentActivity;

import com.kuaishou.athena.account.login.fragment.CountryCodeFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SelectCountrySubscriber implements ObservableOnSubscribe<String> {
  private final FragmentActivity fragmentManager;

  @Override
  public final void subscribe(final ObservableEmitter<String> resultSubject) {
    FragmentActivity manager = fragmentManager;
    CountryCodeFragment fragment = new CountryCodeFragment();
    fragment.resultSubject = resultSubject;
    manager.getSupportFragmentManager().beginTransaction().add(fragment, "select_country").commitAllowingStateLoss();
  }

  public SelectCountrySubscriber(FragmentActivity fragmentManager) {
    this.fragmentManager = fragmentManager;
  }
}

package com.kuaishou.athena.account.login;

import android.support.v4.app.h;

import com.kuaishou.athena.account.login.fragment.CountryCodeFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SelectCountrySubscriber implements ObservableOnSubscribe {
  private final h fragmentManager;

  @Override
  public final void subscribe(final ObservableEmitter resultSubject) {
    h manager = fragmentManager;
    CountryCodeFragment fragment = new CountryCodeFragment();
    // The fragment gets the emitter so it can push the chosen country. Each subscription adds a
    // new fragment under the tag "select_country".
    fragment.resultSubject = resultSubject;
    manager.c().a().a(fragment, "select_country").f();
  }

  public SelectCountrySubscriber(h fragmentManager) {
    this.fragmentManager = fragmentManager;
  }
}

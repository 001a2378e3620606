package com.kuaishou.athena.business.mate.presenter;

import android.app.Dialog;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.annotation.inject.injector.InjectFetcher;
import com.smile.annotation.inject.injector.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateSharePresenterInjector implements Injector {
  private final Set keys = new HashSet();
  private final Set types = new HashSet();

  /**
   * Each field is overwritten only when the provider supplies a value, so earlier values stay
   * otherwise. DETAIL_FROM is checked with has() because the fetched value is unboxed to int.
   * shareEventName is fetched by type, so any String the provider exposes by type fills it.
   */
  @Override
  public final void inject(Object target, Object provider) {
    MateSharePresenter presenter = (MateSharePresenter)target;
    Object value = InjectFetcher.fetch(provider, "dialog");
    if (value != null) {
      presenter.dialog = (Dialog)value;
    }

    value = InjectFetcher.fetch(provider, FeedInfo.class);
    if (value != null) {
      presenter.feedInfo = (FeedInfo)value;
    }

    if (InjectFetcher.has(provider, "DETAIL_FROM")) {
      presenter.selectedIndex = (Integer)InjectFetcher.fetch(provider, "DETAIL_FROM");
    }

    value = InjectFetcher.fetch(provider, String.class);
    if (value != null) {
      presenter.shareEventName = (String)value;
    }

  }

  {
    this.keys.add("dialog");
    this.types.add(FeedInfo.class);
    this.types.add(String.class);
  }
}

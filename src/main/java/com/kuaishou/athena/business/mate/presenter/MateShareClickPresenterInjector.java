package com.kuaishou.athena.business.mate.presenter;

import android.app.Dialog;

import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.MateInfo;
import com.smile.annotation.inject.injector.InjectFetcher;
import com.smile.annotation.inject.injector.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateShareClickPresenterInjector implements Injector {
  private final Set keys = new HashSet();
  private final Set types = new HashSet();

  /**
   * Unlike MateSharePresenterInjector, the feed is fetched by the key "feed" rather than by type.
   * detailFrom stays -1 when DETAIL_FROM is absent. sessionId is gated by has() only, so it can be
   * set to null, and onBind then fetches a fresh id.
   */
  @Override
  public final void inject(Object target, Object provider) {
    MateShareClickPresenter presenter = (MateShareClickPresenter)target;
    Object value = InjectFetcher.fetch(provider, "dialog");
    if (value != null) {
      presenter.dialog = (Dialog)value;
    }

    value = InjectFetcher.fetch(provider, "feed");
    if (value != null) {
      presenter.feedInfo = (FeedInfo)value;
    }

    if (InjectFetcher.has(provider, "DETAIL_FROM")) {
      presenter.detailFrom = (Integer)InjectFetcher.fetch(provider, "DETAIL_FROM");
    }

    value = InjectFetcher.fetch(provider, MateInfo.class);
    if (value != null) {
      presenter.mateInfo = (MateInfo)value;
    }

    if (InjectFetcher.has(provider, String.class)) {
      presenter.sessionId = (String)InjectFetcher.fetch(provider, String.class);
    }

  }

  {
    this.keys.add("feed");
    this.types.add(MateInfo.class);
  }
}

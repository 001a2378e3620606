/*
 * Copies values from a provider into a MateShareClickPresenter. The dialog and feed are looked up
 * by name and DETAIL_FROM by key, while the MateInfo and a String are looked up by type.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.app.Dialog;

import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.MateInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateShareClickPresenterInjector implements Injector {
  private final Set keys = new HashSet();
  private final Set types = new HashSet();

  @Override
  public final void inject(Object target, Object provider) {
    MateShareClickPresenter presenter = (MateShareClickPresenter)target;
    Object value = Accessors.fetch(provider, "dialog");
    // A fetch that returns null leaves the presenter's field as it was.
    if (value != null) {
      presenter.dialog = (Dialog)value;
    }

    value = Accessors.fetch(provider, "feed");
    if (value != null) {
      presenter.feedInfo = (FeedInfo)value;
    }

    // DETAIL_FROM is checked before fetching, so a missing key leaves detailFrom at its default of
    // -1.
    if (Accessors.has(provider, "DETAIL_FROM")) {
      presenter.detailFrom = (Integer)Accessors.fetch(provider, "DETAIL_FROM");
    }

    value = Accessors.fetch(provider, MateInfo.class);
    if (value != null) {
      presenter.mateInfo = (MateInfo)value;
    }

    // The String found by type becomes the session id; if there is none, onBind falls back to
    // KanasLog.
    if (Accessors.has(provider, String.class)) {
      presenter.sessionId = (String)Accessors.fetch(provider, String.class);
    }

  }

  {
    // Records the key and the type that this injector declares.
    this.keys.add("feed");
    this.types.add(MateInfo.class);
  }
}

/*
 * Fills a MateSharePresenter from a provider. The dialog is looked up by name, the feed and the
 * share event name by type, and selectedIndex by the DETAIL_FROM key.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.app.Dialog;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateSharePresenterInjector implements Injector {
  private final Set keys = new HashSet();
  private final Set types = new HashSet();

  @Override
  public final void inject(Object target, Object provider) {
    MateSharePresenter presenter = (MateSharePresenter)target;
    Object value = Accessors.fetch(provider, "dialog");
    if (value != null) {
      presenter.dialog = (Dialog)value;
    }

    // The feed is looked up by its FeedInfo type here, whereas the click presenter's injector uses
    // the name "feed".
    value = Accessors.fetch(provider, FeedInfo.class);
    if (value != null) {
      presenter.feedInfo = (FeedInfo)value;
    }

    // Only a DETAIL_FROM key that is present overwrites selectedIndex.
    if (Accessors.has(provider, "DETAIL_FROM")) {
      presenter.selectedIndex = (Integer)Accessors.fetch(provider, "DETAIL_FROM");
    }

    // The String found by type becomes shareEventName, which MateShareUsersConsumer passes along
    // when it binds each user cell.
    value = Accessors.fetch(provider, String.class);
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

/*
 * Injects MateSharePresenter.ShareUserMorePresenter's dialog and feedInfo from the supplied
 * values, looking them up by the names "dialog" and "feed"; the field is feedInfo but its key is
 * "feed".
 */
package com.kuaishou.athena.business.mate.presenter;

import android.app.Dialog;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class ShareUserMorePresenterInjector implements Injector {
  private final Set<String> names;

  private final Set<Class> classes;

  public ShareUserMorePresenterInjector() {
    this.names = new HashSet<>();
    this.classes = new HashSet<>();
    this.names.add("dialog");
    this.names.add("feed");
  }

  @Override
  public void inject(Object object, Object values) {
    MateSharePresenter.ShareUserMorePresenter _object = (MateSharePresenter.ShareUserMorePresenter) object;
    {
      Object value = Accessors.fetch(values, "dialog");
      if (value != null) {
        _object.dialog = (Dialog) value;
      }
    }
    {
      // Each fetch is independent, so one field can be set while the other stays unchanged; a
      // found value of the wrong type throws ClassCastException.
      Object value = Accessors.fetch(values, "feed");
      if (value != null) {
        _object.feedInfo = (FeedInfo) value;
      }
    }
  }
}

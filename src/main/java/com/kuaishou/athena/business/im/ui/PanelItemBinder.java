/*
 * Field injector for ChatPanelFragment.PanelItemPresenter: it copies the object stored under
 * "FRAGMENT" into panel and the MsgTypeEntry into option. The two sets declare those same key and
 * class.
 */
package com.kuaishou.athena.business.im.ui;

import com.kuaishou.athena.business.im.model.MsgTypeEntry;
import com.smile.inject.core.field.Injector;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

public final class PanelItemBinder implements Injector {
  private final Set<String> injectedKeys = new HashSet();
  private final Set<Class> injectedClasses = new HashSet();

  public PanelItemBinder() {
    this.injectedKeys.add("FRAGMENT");
    this.injectedClasses.add(MsgTypeEntry.class);
  }

  @Override
  public final void inject(Object target, Object source) {
    ChatPanelFragment.PanelItemPresenter presenter = (ChatPanelFragment.PanelItemPresenter) target;
    Object fragment = Accessors.get(source, "FRAGMENT");
    // A null lookup leaves the presenter's current field value in place.
    if (fragment != null) {
      presenter.panel = (ChatPanelFragment) fragment;
    }
    Object option = Accessors.get(source, MsgTypeEntry.class);
    if (option != null) {
      presenter.option = (MsgTypeEntry) option;
    }
  }
}

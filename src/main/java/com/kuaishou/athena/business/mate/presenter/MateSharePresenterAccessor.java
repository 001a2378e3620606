/*
 * Exposes MateSharePresenter's injectable fields to the injection library by name: container,
 * dialog, feed and DETAIL_FROM, where the last is backed by the int selectedIndex. Any other name,
 * and every request by type, goes to the delegate that init obtains for the superclass, so init
 * must run first. The all* methods merge this class's own names, types and values with the
 * delegate's.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.app.Dialog;
import android.view.ViewGroup;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

public final class MateSharePresenterAccessor implements Accessor {
  /**
   * Set by init; the by-type methods and every unmatched name go through it, so using this
   * accessor before init throws a NullPointerException.
   */
  private Accessor delegate;
  private final Set fieldNames = new HashSet();
  private final Set fieldTypes = new HashSet();

  @Override
  public final Object get(Object target, Class type) {
    return this.delegate.get((MateSharePresenter)target, type);
  }

  @Override
  public final Object get(Object target, String name) {
    MateSharePresenter presenter = (MateSharePresenter)target;
    if ("container".equals(name)) {
      return presenter.container;
    } else if ("dialog".equals(name)) {
      return presenter.dialog;
    } else if ("feed".equals(name)) {
      return presenter.feedInfo;
    } else {
      // DETAIL_FROM reads selectedIndex and returns it boxed.
      return "DETAIL_FROM".equals(name) ? (int)presenter.selectedIndex : this.delegate.get(presenter, name);
    }
  }

  @Override
  public final Set allTypes(Object target) {
    MateSharePresenter presenter = (MateSharePresenter)target;
    HashSet types = new HashSet(this.fieldTypes);
    types.addAll(this.delegate.allTypes(presenter));
    return types;
  }

  @Override
  public final void set(Object target, Class type, Object value) {
    this.delegate.set((MateSharePresenter)target, type, value);
  }

  @Override
  public final void set(Object target, String name, Object value) {
    MateSharePresenter presenter = (MateSharePresenter)target;
    if ("container".equals(name)) {
      presenter.container = (ViewGroup)value;
    } else if ("dialog".equals(name)) {
      presenter.dialog = (Dialog)value;
    } else if ("feed".equals(name)) {
      presenter.feedInfo = (FeedInfo)value;
    } else {
      if ("DETAIL_FROM".equals(name)) {
        // The value is cast to Integer and then unboxed, so a null value throws
        // NullPointerException and a non-Integer throws ClassCastException.
        presenter.selectedIndex = (int)(Integer)value;
        return;
      }

      this.delegate.set(presenter, name, value);
    }

  }

  @Override
  public final Accessor<MateSharePresenter> init() {
    // A second call keeps the first delegate and returns the same accessor.
    if (this.delegate == null) {
      this.delegate = Accessors.ofSuper(MateSharePresenter.class);
    }

    return this;
  }

  @Override
  public final void inject(Object first, Object second) {
    Accessors.inject(this, first, second);
  }

  @Override
  public final Set allNames(Object target) {
    MateSharePresenter presenter = (MateSharePresenter)target;
    // Works on a copy of the own name set, so merging the delegate's names never grows fieldNames
    // across calls.
    HashSet names = new HashSet(this.fieldNames);
    names.addAll(this.delegate.allNames(presenter));
    return names;
  }

  @Override
  public final Set allValues(Object target) {
    MateSharePresenter presenter = (MateSharePresenter)target;
    HashSet fields = new HashSet();
    if (presenter.container != null) {
      fields.add(presenter.container);
    }

    if (presenter.dialog != null) {
      fields.add(presenter.dialog);
    }

    if (presenter.feedInfo != null) {
      fields.add(presenter.feedInfo);
    }

    // selectedIndex is always added, boxed, because an int has no null state; the object fields
    // are added only when set.
    fields.add(presenter.selectedIndex);
    fields.addAll(this.delegate.allValues(presenter));
    return fields;
  }

  {
    // These four names match the by-name branches of get and set.
    this.fieldNames.add("container");
    this.fieldNames.add("dialog");
    this.fieldNames.add("feed");
    this.fieldNames.add("DETAIL_FROM");
  }
}

/*
 * Field accessor for MateExtraHolder: the key "DETAIL_FROM" is served directly from the holder's
 * detailFrom field, and every other name or class lookup goes to a delegate obtained from
 * Accessors.ofSuper. init() must run before any get, set or all* call, because until then delegate
 * is null and those calls throw NullPointerException.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

public final class MateExtraAccessor implements Accessor {
  /**
   * Names answered here rather than by the delegate; allNames merges them with the delegate's
   * names.
   */
  private final Set<String> names;
  /**
   * Starts empty, so allTypes returns only the delegate's classes.
   */
  private final Set<Class> classes;
  private Accessor delegate;

  public MateExtraAccessor() {
    this.names = new HashSet<>();
    this.classes = new HashSet<>();
    this.names.add("DETAIL_FROM");
  }

  @Override
  public void inject(Object object, Object values) {
    Accessors.inject(this, object, values);
  }

  @Override
  public void set(Object object, String name, Object value) {
    MateExtraHolder object_ = (MateExtraHolder) object;
    if ("DETAIL_FROM".equals(name)) {
      // The value is unboxed to int, so a null value throws NullPointerException and a non-Integer
      // value throws ClassCastException.
      object_.detailFrom = (int)value;
      return;
    }
    delegate.set(object_, name, value);
  }

  @Override
  public void set(Object object, Class className, Object value) {
    MateExtraHolder object_ = (MateExtraHolder) object;
    delegate.set(object_, className, value);
  }

  @Override
  public Object get(Object object, String name) {
    MateExtraHolder object_ = (MateExtraHolder) object;
    if ("DETAIL_FROM".equals(name)) {
      return object_.detailFrom;
    }
    return delegate.get(object_, name);
  }

  @Override
  public Object get(Object object, Class className) {
    MateExtraHolder object_ = (MateExtraHolder) object;
    return delegate.get(object_, className);
  }

  @Override
  public Set allTypes(Object object) {
    MateExtraHolder object_ = (MateExtraHolder) object;
    final Set set = new HashSet<>(classes);
    set.addAll(delegate.allTypes(object_));
    return set;
  }

  @Override
  public Set allNames(Object object) {
    MateExtraHolder object_ = (MateExtraHolder) object;
    final Set set = new HashSet<>(names);
    set.addAll(delegate.allNames(object_));
    return set;
  }

  @Override
  public Set allValues(Object object) {
    MateExtraHolder object_ = (MateExtraHolder) object;
    final Set set = new HashSet<>();
    // The boxed detailFrom goes in first; because the result is a Set, a delegate value equal to
    // it collapses into one entry.
    set.add(object_.detailFrom);
    set.addAll(delegate.allValues(object_));
    return set;
  }

  @Override
  public Accessor<MateExtraHolder> init() {
    // Creates the delegate lazily and only once; repeated init() calls reuse it and return this
    // same accessor.
    if (delegate == null) {
      delegate = Accessors.ofSuper(MateExtraHolder.class);
    }
    return this;
  }
}

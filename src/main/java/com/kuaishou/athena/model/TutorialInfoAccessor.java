/*
 * Implements the Accessor contract for TutorialInfo by splitting lookups: a User.class key reads
 * or writes the teacherInfo field here, while every other key and the aggregate sets come from, or
 * are merged with, the delegate that init() builds from TutorialInfo.
 */
package com.kuaishou.athena.model;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

// Serves TutorialInfo.teacherInfo for User.class lookups; all other keys go to the delegate.
public final class TutorialInfoAccessor implements Accessor<TutorialInfo> {
  /**
   * Set only by init(); every other method uses it unguarded, so init() must run before any lookup.
   */
  private Accessor<TutorialInfo> delegate;
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  public TutorialInfoAccessor() {
    classKeys.add(User.class);
  }

  /**
   * Builds the delegate only on the first call, so repeated calls keep it; returning this lets
   * construction and init be chained.
   */
  public final Accessor<TutorialInfo> init() {
    if (delegate == null) {
      delegate = Accessors.ofSuper(TutorialInfo.class);
    }
    return this;
  }

  public final Object get(TutorialInfo obj, Class key) {
    // Class keys are compared by identity, so a subclass of User as the key falls through to the
    // delegate.
    if (key == User.class) { return obj.teacherInfo; }
    return delegate.get(obj, key);
  }

  public final Object get(TutorialInfo obj, String key) {
    return delegate.get(obj, key);
  }

  public final void set(TutorialInfo obj, Class key, Object value) {
    // The cast throws ClassCastException for a value that is not a User; a null value clears the
    // field.
    if (key == User.class) { obj.teacherInfo = (User) value; }
    else delegate.set(obj, key, value);
  }

  public final void set(TutorialInfo obj, String key, Object value) {
    delegate.set(obj, key, value);
  }

  public final void inject(TutorialInfo obj, Object instance) {
    Accessors.inject(this, obj, instance);
  }

  public final Set allTypes(TutorialInfo obj) {
    // Copies classKeys into a new set so callers can change the result without touching this
    // accessor's own key set.
    Set set = new HashSet<>(classKeys);
    set.addAll(delegate.allTypes(obj));
    return set;
  }

  public final Set allNames(TutorialInfo obj) {
    Set set = new HashSet<>(stringKeys);
    set.addAll(delegate.allNames(obj));
    return set;
  }

  public final Set allValues(TutorialInfo obj) {
    Set set = new HashSet<>();
    // Adds teacherInfo only when non-null; the HashSet keeps one copy if the delegate reports an
    // equal value.
    if (obj.teacherInfo != null) set.add(obj.teacherInfo);
    set.addAll(delegate.allValues(obj));
    return set;
  }
}

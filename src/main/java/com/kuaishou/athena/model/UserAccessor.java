/*
 * Implements the Accessor contract for User: a User.class key maps to the object's own nested user
 * field, and every other key, plus the merged type, name and value sets, is handled by the
 * delegate that init() builds from User.
 */
package com.kuaishou.athena.model;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

// Serves User.user for User.class lookups; all other keys go to the delegate.
public final class UserAccessor implements Accessor<User> {
  /**
   * Assigned only in init(); the other methods use it unguarded, so init() must be called first.
   */
  private Accessor<User> delegate;
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  public UserAccessor() {
    classKeys.add(User.class);
  }

  /**
   * The delegate is created once; later calls return this unchanged, so init may be called
   * repeatedly and chained after the constructor.
   */
  public final Accessor<User> init() {
    if (delegate == null) {
      delegate = Accessors.ofSuper(User.class);
    }
    return this;
  }

  public final Object get(User obj, Class key) {
    // Returns the nested obj.user, not obj itself; only the exact User.class object matches.
    if (key == User.class) { return obj.user; }
    return delegate.get(obj, key);
  }

  public final Object get(User obj, String key) {
    return delegate.get(obj, key);
  }

  public final void set(User obj, Class key, Object value) {
    // A non-User value fails the cast with ClassCastException; passing null clears obj.user.
    if (key == User.class) { obj.user = (User) value; }
    else delegate.set(obj, key, value);
  }

  public final void set(User obj, String key, Object value) {
    delegate.set(obj, key, value);
  }

  public final void inject(User obj, Object instance) {
    Accessors.inject(this, obj, instance);
  }

  public final Set allTypes(User obj) {
    Set set = new HashSet<>(classKeys);
    set.addAll(delegate.allTypes(obj));
    return set;
  }

  public final Set allNames(User obj) {
    Set set = new HashSet<>(stringKeys);
    set.addAll(delegate.allNames(obj));
    return set;
  }

  public final Set allValues(User obj) {
    Set set = new HashSet<>();
    // A null user is left out, so the set holds only delegate values in that case.
    if (obj.user != null) set.add(obj.user);
    set.addAll(delegate.allValues(obj));
    return set;
  }
}

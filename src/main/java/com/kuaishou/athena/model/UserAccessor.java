package com.kuaishou.athena.model;

import com.smile.a.a.d.b;

import java.util.HashSet;
import java.util.Set;

// Serves User.user for User.class lookups; all other keys go to the delegate.
public final class UserAccessor implements com.smile.a.a.d.a_2 {
  /**
   * Assigned only in a(); the other methods use it unguarded, so a() must be called first.
   */
  private com.smile.a.a.d.a_2 delegate;
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  public UserAccessor() {
    classKeys.add(User.class);
  }

  public final com.smile.a.a.d.a_2<User> a() {
    if (delegate == null) {
      delegate = com.smile.a.a.d.c_2.c(User.class);
    }
    return this;
  }

  public final Object a(Object object, Class key) {
    User obj = (User) object;
    // Exact class match, so a User subclass key goes to the delegate.
    if (key == User.class) { return obj.user; }
    return delegate.a(obj, key);
  }

  public final Object a(Object object, String key) {
    User obj = (User) object;
    return delegate.a(obj, key);
  }

  public final void a(Object object, Class key, Object value) {
    User obj = (User) object;
    // The value must be a User or null, or the cast throws ClassCastException.
    if (key == User.class) { obj.user = (User) value; }
    else delegate.a(obj, key, value);
  }

  public final void a(Object object, String key, Object value) {
    User obj = (User) object;
    delegate.a(obj, key, value);
  }

  public final void a(Object object, Object instance) {
    b.a(this, object, instance);
  }

  public final Set a(Object object) {
    User obj = (User) object;
    Set set = new HashSet<>(classKeys);
    set.addAll(delegate.a(obj));
    return set;
  }

  public final Set b(Object object) {
    User obj = (User) object;
    Set set = new HashSet<>(stringKeys);
    set.addAll(delegate.b(obj));
    return set;
  }

  public final Set c(Object object) {
    User obj = (User) object;
    Set set = new HashSet<>();
    // Skips a null user, and duplicates merge in the HashSet.
    if (obj.user != null) set.add(obj.user);
    set.addAll(delegate.c(obj));
    return set;
  }
}

package com.kuaishou.athena.model;

import com.smile.a.a.d.b;

import java.util.HashSet;
import java.util.Set;

// Serves TutorialInfo.teacherInfo for User.class lookups; all other keys go to the delegate.
public final class TutorialInfoAccessor implements com.smile.a.a.d.a_2 {
  /**
   * Set only by a(); every other method uses it unguarded, so a() must run before any lookup.
   */
  private com.smile.a.a.d.a_2 delegate;
  /**
   * Never filled, so every string key comes from the delegate.
   */
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  public TutorialInfoAccessor() {
    classKeys.add(User.class);
  }

  /**
   * Fetches the delegate once, on first call, and returns this accessor itself.
   */
  public final com.smile.a.a.d.a_2<TutorialInfo> a() {
    if (delegate == null) {
      delegate = com.smile.a.a.d.c_2.c(TutorialInfo.class);
    }
    return this;
  }

  public final Object a(Object object, Class key) {
    TutorialInfo obj = (TutorialInfo) object;
    // Reference comparison, so only User.class itself is served here and a subclass key falls
    // through.
    if (key == User.class) { return obj.teacherInfo; }
    return delegate.a(obj, key);
  }

  public final Object a(Object object, String key) {
    TutorialInfo obj = (TutorialInfo) object;
    return delegate.a(obj, key);
  }

  public final void a(Object object, Class key, Object value) {
    TutorialInfo obj = (TutorialInfo) object;
    if (key == User.class) { obj.teacherInfo = (User) value; }
    else delegate.a(obj, key, value);
  }

  public final void a(Object object, String key, Object value) {
    TutorialInfo obj = (TutorialInfo) object;
    delegate.a(obj, key, value);
  }

  public final void a(Object object, Object instance) {
    b.a(this, object, instance);
  }

  public final Set a(Object object) {
    TutorialInfo obj = (TutorialInfo) object;
    Set set = new HashSet<>(classKeys);
    set.addAll(delegate.a(obj));
    return set;
  }

  public final Set b(Object object) {
    TutorialInfo obj = (TutorialInfo) object;
    Set set = new HashSet<>(stringKeys);
    set.addAll(delegate.b(obj));
    return set;
  }

  public final Set c(Object object) {
    TutorialInfo obj = (TutorialInfo) object;
    Set set = new HashSet<>();
    // A null teacherInfo is left out, and the HashSet merges a duplicate that also comes from the
    // delegate.
    if (obj.teacherInfo != null) set.add(obj.teacherInfo);
    set.addAll(delegate.c(obj));
    return set;
  }
}

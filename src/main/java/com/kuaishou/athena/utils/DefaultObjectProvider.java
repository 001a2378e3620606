/*
 * Answers injection lookups on any holder object, by type or by name, falling back to the field
 * Accessors for the holder's class. NamedConsumer and Map holders are handled directly for name
 * lookups, and allNames and allTypes report what a holder can supply. A null holder gives null or
 * an empty set.
 */
package com.kuaishou.athena.utils;

import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.provider.NamedConsumer;
import com.smile.inject.core.provider.ObjectProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DefaultObjectProvider extends ObjectProvider {
  @Override
  public final <F, T> T fetchByType(final F fragment, final Class<T> type) {
    if (fragment == null) {
      return null;
    }
    // The holder itself is returned when it is an instance of the requested type, before any field
    // lookup.
    if (fragment.getClass() == type || type.isAssignableFrom(fragment.getClass())) {
      return (T) fragment;
    }
    T value = (T) Accessors.forClass(fragment.getClass()).get(fragment, type);
    if (value != null) {
      return value;
    }
    return null;
  }

  @Override
  public final <F, T> T fetchByName(final F fragment, final String key) {
    if (fragment == null) {
      return null;
    }
    T value = null;
    // A NamedConsumer answers only its own name, and other names fall through to the Map and
    // accessor lookups. A map key that maps to null also falls through to the accessors.
    if (fragment instanceof NamedConsumer && key.equals(((NamedConsumer) fragment).name)) {
      return (T) ((NamedConsumer) fragment).value;
    }
    if (fragment instanceof Map) {
      if (((Map) fragment).containsKey(key)) {
        value = (T) ((Map) fragment).get(key);
      }
      if (value != null) {
        return value;
      }
    }
    value = (T) Accessors.forClass(fragment.getClass()).get(fragment, key);
    if (value != null) {
      return value;
    }
    return null;
  }

  @Override
  public final <F, T> void setByName(final F fragment, final String key, final T value) {
    if (fragment == null) {
      return;
    }
    Accessors.forClass(fragment.getClass()).set(fragment, key, value);
  }

  @Override
  public final Set<String> allNames(final Object fragment) {
    if (fragment == null) {
      return Collections.emptySet();
    }
    if (fragment instanceof NamedConsumer) {
      return Collections.singleton(((NamedConsumer) fragment).name);
    }
    if (fragment instanceof Map) {
      return ((Map<String, Object>) fragment).keySet();
    }
    return Accessors.forClass(fragment.getClass()).allNames(fragment);
  }

  @Override
  public final Set<Class> allTypes(final Object fragment) {
    if (fragment == null) {
      return Collections.emptySet();
    }
    // The holder's own class is added so that type lookups can resolve to the holder itself, as
    // fetchByType does.
    Set<Class> providers = new HashSet<Class>();
    providers.addAll((Collection<? extends Class>) Accessors.forClass(fragment.getClass()).allTypes(fragment));
    providers.add(fragment.getClass());
    return providers;
  }
}

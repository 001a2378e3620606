/*
 * Field accessor for MateUserSelectFragment used by the inject library. Name lookups for "feed"
 * read or write the fragment's feed field directly, type lookups go straight to the delegate, and
 * the set queries merge local entries with the delegate's. init must run before the delegate is
 * used, since it is null until then.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

/**
 * Injector for MateUserSelectFragment. It handles the "feed" name itself and passes everything
 * else to the accessor from Accessors.ofSuper.
 */
public final class MateUserSelectBinder implements Accessor<MateUserSelectFragment> {
  /**
   * Created by the first init and reused; later init calls keep it.
   */
  private Accessor<MateUserSelectFragment> delegate;
  private final Set<String> extraKeys = new HashSet<>();
  /**
   * Starts empty and nothing here adds to it, so allTypes returns only the delegate's types.
   */
  private final Set<Class> extraTypes = new HashSet<>();

  public MateUserSelectBinder() {
    extraKeys.add("feed");
  }

  @Override
  public final Accessor<MateUserSelectFragment> init() {
    if (delegate == null) {
      delegate = Accessors.ofSuper(MateUserSelectFragment.class);
    }
    return this;
  }

  /**
   * Type lookups have no local case; feed is reachable only by name.
   */
  @Override public final Object get(final MateUserSelectFragment mateUserSelectFragment, final Class clazz) {
    return delegate.get(mateUserSelectFragment, clazz);
  }

  @Override public final Object get(final MateUserSelectFragment mateUserSelectFragment, final String s) {
    // feed is answered here without consulting the delegate, even if the delegate also knows that
    // name.
    if ("feed".equals(s)) {
      return mateUserSelectFragment.feed;
    }
    return delegate.get(mateUserSelectFragment, s);
  }

  @Override public final Set allTypes(final MateUserSelectFragment mateUserSelectFragment) {
    final Set set = new HashSet(extraTypes);
    set.addAll(delegate.allTypes(mateUserSelectFragment));
    return set;
  }

  @Override public final void set(final MateUserSelectFragment mateUserSelectFragment, final Class clazz, final Object o) {
    delegate.set(mateUserSelectFragment, clazz, o);
  }

  @Override public final void set(final MateUserSelectFragment mateUserSelectFragment, final String s, final Object o) {
    if ("feed".equals(s)) {
      // The value is cast to FeedInfo, so a value of another type throws ClassCastException.
      mateUserSelectFragment.feed = (FeedInfo) o;
    } else {
      delegate.set(mateUserSelectFragment, s, o);
    }
  }

  @Override public final void inject(final MateUserSelectFragment mateUserSelectFragment, final Object o) {
    Accessors.inject(this, mateUserSelectFragment, o);
  }

  @Override public final Set allNames(final MateUserSelectFragment mateUserSelectFragment) {
    // Names are the local "feed" plus the delegate's; the set drops duplicates.
    final Set set = new HashSet(extraKeys);
    set.addAll(delegate.allNames(mateUserSelectFragment));
    return set;
  }

  @Override public final Set allValues(final MateUserSelectFragment mateUserSelectFragment) {
    final Set set = new HashSet();
    // A null feed is left out of the values.
    if (mateUserSelectFragment.feed != null) {
      set.add(mateUserSelectFragment.feed);
    }
    set.addAll(delegate.allValues(mateUserSelectFragment));
    return set;
  }
}

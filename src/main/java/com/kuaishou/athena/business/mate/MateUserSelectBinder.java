package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.core.inject.auto.AutoInjector;
import com.smile.core.inject.auto.InjectorHelper;
import com.smile.core.inject.auto.Injectors;

import java.util.HashSet;
import java.util.Set;

/**
 * Injector for MateUserSelectFragment. It handles the "feed" name itself and passes everything
 * else to the class injector from Injectors.forClass.
 */
public final class MateUserSelectBinder implements AutoInjector<MateUserSelectFragment> {
  private AutoInjector<MateUserSelectFragment> delegate;
  private final Set<String> extraKeys = new HashSet<>();
  private final Set<Class> extraTypes = new HashSet<>();

  public MateUserSelectBinder() {
    extraKeys.add("feed");
  }

  @Override
  public final AutoInjector<MateUserSelectFragment> init() {
    // init() must run before any other method. Until then delegate is null and every delegating
    // call throws. Calling init() again reuses the same delegate.
    if (delegate == null) {
      delegate = Injectors.forClass(MateUserSelectFragment.class);
    }
    return this;
  }

  @Override public final Object fetchByType(final MateUserSelectFragment mateUserSelectFragment, final Class clazz) {
    return delegate.fetchByType(mateUserSelectFragment, clazz);
  }

  @Override public final Object fetchByName(final MateUserSelectFragment mateUserSelectFragment, final String s) {
    // "feed" is read from the fragment field directly and never reaches the delegate.
    if ("feed".equals(s)) {
      return mateUserSelectFragment.feed;
    }
    return delegate.fetchByName(mateUserSelectFragment, s);
  }

  @Override public final Set allTypes(final MateUserSelectFragment mateUserSelectFragment) {
    // extraTypes is never filled here, so all types come from the delegate.
    final Set set = new HashSet(extraTypes);
    set.addAll(delegate.allTypes(mateUserSelectFragment));
    return set;
  }

  @Override public final void injectByType(final MateUserSelectFragment mateUserSelectFragment, final Class clazz, final Object o) {
    delegate.injectByType(mateUserSelectFragment, clazz, o);
  }

  @Override public final void injectByName(final MateUserSelectFragment mateUserSelectFragment, final String s, final Object o) {
    if ("feed".equals(s)) {
      // A value that is not a FeedInfo throws ClassCastException. A null value is stored as null.
      mateUserSelectFragment.feed = (FeedInfo) o;
    } else {
      delegate.injectByName(mateUserSelectFragment, s, o);
    }
  }

  @Override public final void inject(final MateUserSelectFragment mateUserSelectFragment, final Object o) {
    InjectorHelper.inject(this, mateUserSelectFragment, o);
  }

  @Override public final Set allNames(final MateUserSelectFragment mateUserSelectFragment) {
    // "feed" is always reported as a name, even while the field is null.
    final Set set = new HashSet(extraKeys);
    set.addAll(delegate.allNames(mateUserSelectFragment));
    return set;
  }

  @Override public final Set allValues(final MateUserSelectFragment mateUserSelectFragment) {
    final Set set = new HashSet();
    // A null feed is left out, so this binder adds only a non-null value.
    if (mateUserSelectFragment.feed != null) {
      set.add(mateUserSelectFragment.feed);
    }
    set.addAll(delegate.allValues(mateUserSelectFragment));
    return set;
  }
}

/*
 * Pairs values with release callbacks and releases them on request. When built with a
 * BaseActivity, it subscribes an ActivityEventConsumer to the activity's lifecycle events. It
 * registers that subscription with itself, so the subscription is disposed on destroy along with
 * every other registered entry.
 */
package com.kuaishou.athena.utils;

import com.kuaishou.athena.base.BaseActivity;
import com.velbeno.utility.Callback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import io.reactivex.disposables.Disposable;

public final class DisposableManager {

  private WeakHashMap<Releasable<?>, Integer> refCounts = new WeakHashMap<>();

  private List<Releasable<?>> disposables = new ArrayList<>();

  List<Releasable<?>> registered = new ArrayList<>();

  public DisposableManager() {
  }

  public DisposableManager(final BaseActivity activity) {
    register(activity.lifecycleSubject.hide().subscribe(new ActivityEventConsumer(this)), Disposable::dispose);
  }

  /**
   * Returns the value unchanged so a call can wrap an expression. The entry stays in the
   * registered list until a destroy event releases it.
   */
  public final <T> T register(T disposable, Callback<T> releaser) {
    Releasable<T> releasable = new Releasable<T>(disposable, releaser);
    registered.add(releasable);
    return disposable;
  }

  public final void disposeAll() {
    Iterator<Releasable<?>> iterator = disposables.iterator();
    while (iterator.hasNext()) {
      Releasable<?> next = iterator.next();
      next.release();
    }
    disposables.clear();
  }

  static final class Releasable<T> {
    T value;
    Callback<T> releaser;

    Releasable(final T t, final Callback<T> releaser) {
      value = t;
      this.releaser = releaser;
    }

    final void release() {
      if (releaser != null) {
        releaser.call(value);
      }
    }
  }


}

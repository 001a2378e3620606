/*
 * Runnable base that holds its target only weakly, so a subclass's execute must handle ref.get()
 * returning null; any throwable is printed, not rethrown.
 */
package com.kuaishou.athena.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {

  protected WeakReference<T> ref;

  public WeakRunnable(T refObject) {
    this.ref = new WeakReference<T>(refObject);
  }

  @Override
  public final void run() {
    try {
      execute();
    } catch (Throwable throwable) {
      ThrowableExtension.printStackTrace(throwable);
    }
  }

  public abstract void execute();
}

/*
 * Shared Runnable whose run does nothing, for callers that need a non-null callback.
 */
package com.kuaishou.athena.business.mate;

public final class EmptyRunnable implements Runnable {
  public static final Runnable instance;

  static  {
    instance = new EmptyRunnable();
  }

  private EmptyRunnable() {
    super();
  }

  @Override
  public final void run() {
  }
}

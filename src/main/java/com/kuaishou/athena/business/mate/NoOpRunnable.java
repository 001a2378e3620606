/*
 * Package-private shared Runnable with an empty run body, reached through its static instance.
 */
package com.kuaishou.athena.business.mate;

final class NoOpRunnable implements Runnable {
  static final Runnable instance;

  static  {
    instance = new NoOpRunnable();
  }

  private NoOpRunnable() {
    super();
  }

  @Override
  public final void run() {
  }
}

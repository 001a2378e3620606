/*
 * Package-private shared Runnable with an empty run; MateStageHandler passes it as its
 * permission-request callback.
 */
package com.kuaishou.athena.business.mate;

final class IdleRunnable implements Runnable {
  static final Runnable instance;

  static  {
    instance = new IdleRunnable();
  }

  private IdleRunnable() {
    super();
  }

  @Override
  public final void run() {
  }
}

/*
 * Single shared RxJava consumer that ignores every value; it serves as the share report's error
 * handler.
 */
package com.kuaishou.athena.business.mate;

import io.reactivex.functions.Consumer;

final class NoopConsumer implements Consumer {
  static final Consumer NOOP = new NoopConsumer();

  private NoopConsumer() {
  }

  @Override public final void accept(Object o) throws Exception {}
}

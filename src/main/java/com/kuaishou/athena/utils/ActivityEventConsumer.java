/*
 * Reacts to activity lifecycle events for a DisposableManager: a pause runs disposeAll, and a
 * destroy runs it too, then releases every registered entry and empties the registered list.
 */
package com.kuaishou.athena.utils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

final class ActivityEventConsumer implements Consumer {
  private final DisposableManager owner;

  ActivityEventConsumer(final DisposableManager owner) {this.owner = owner;}

  @Override
  public final void accept(final Object o) {
    DisposableManager manager = owner;
    ActivityEvent event = (ActivityEvent) o;
    if (event == ActivityEvent.PAUSE) {
      manager.disposeAll();
    } else if (event == ActivityEvent.DESTROY) {
      manager.disposeAll();
      for (DisposableManager.Releasable<?> releasable : manager.registered) {
        releasable.release();
      }
      // Cleared only after the loop has finished, so the list is not changed while it is iterated.
      manager.registered.clear();
    }
  }
}

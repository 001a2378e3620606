/*
 * Whenever the chat SDK reports a state change, reloads the conversation list and hands it to a
 * MateListSorter for the manager; load errors go to an empty consumer and are dropped.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.business.im.chattask.ConversationRepository;
import com.kwai.imsdk.StateListener;

import io.reactivex.internal.functions.Functions;

final class MateImListener implements StateListener {
  private final MateManager manager;

  MateImListener(MateManager manager) {
    this.manager = manager;
  }

  @Override public final void onStateChanged() {
    final MateManager manager = this.manager;
    ConversationRepository.loadConversationList()
        .subscribe(new MateListSorter(manager), Functions.emptyConsumer());
  }
}

/*
 * Opens the system message list, then zeroes the stored unread official-message count and posts an
 * EmptyBucket event so subscribers such as OfficialMessagePresenter hide their unread marker.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.business.message.SystemMessageListActivity;
import com.kuaishou.athena.model.wrapper.EmptyContainers.EmptyBucket;

import org.greenrobot.eventbus.EventBus;

final class SystemMessageOpenTask implements Runnable {
  private final SystemMessageEntryPresenter presenter;

  @Override
  public void run() {
    SystemMessageListActivity.start(presenter.getActivity());
    AppPreferences.setUnreadOfficialMessage(0);
    EventBus.getDefault().post(new EmptyBucket());
  }

  SystemMessageOpenTask(SystemMessageEntryPresenter presenter) {
    this.presenter = presenter;
  }
}

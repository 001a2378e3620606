/*
 * Handles a loaded task list for ChatTaskFragment: it hides the loading tip, stores the tasks on
 * the fragment, shows how many have status 7 out of the total, and binds the first three tasks to
 * the fragment's three container presenters. Empty TaskInfo objects fill any missing slot.
 */
package com.kuaishou.athena.business.im.ui;

import com.kuaishou.athena.business.im.model.TaskInfo;
import com.kuaishou.athena.business.im.response.ChatTasksResponse;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsType;

import io.reactivex.functions.Consumer;

final class ChatTaskLoadObserver implements Consumer {
  private final ChatTaskFragment fragment;

  ChatTaskLoadObserver(ChatTaskFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object obj) {
    ChatTaskFragment fragment = this.fragment;
    ChatTasksResponse response = (ChatTasksResponse) obj;
    Tips.hideTips(fragment.mRoot, TipsType.LOADING);
    fragment.tasks = response.taskInfos;
    StringBuilder stringBuilder = new StringBuilder();
    // For two tasks where one has status 7, the label reads "1/2". A null list leaves the label
    // empty, and null entries count toward the total but never toward the status-7 count.
    if (fragment.tasks != null) {
      int count = 0;
      for (int i = 0; i < fragment.tasks.size(); i++) {
        if (fragment.tasks.get(i) != null && fragment.tasks.get(i).status == 7) {
          count++;
        }
      }
      stringBuilder.append(count).append("/").append(fragment.tasks.size());
    }
    fragment.mTaskState.setText(stringBuilder.toString());
    // Slot N binds task N only when the list has more than N entries, so a short or null list
    // still fills all three slots. For example, one task binds slot 1 and gives slots 2 and 3
    // blank TaskInfo objects.
    if (fragment.tasks == null || fragment.tasks.size() <= 0) {
      fragment.container1Presenter.bind(new TaskInfo());
    } else {
      fragment.container1Presenter.bind(fragment.tasks.get(0));
    }
    if (fragment.tasks == null || fragment.tasks.size() <= 1) {
      fragment.container2Presenter.bind(new TaskInfo());
    } else {
      fragment.container2Presenter.bind(fragment.tasks.get(1));
    }
    if (fragment.tasks == null || fragment.tasks.size() <= 2) {
      fragment.container3Presenter.bind(new TaskInfo());
    } else {
      fragment.container3Presenter.bind(fragment.tasks.get(2));
    }
    fragment.requestDisposable = null;
  }
}

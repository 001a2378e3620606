/*
 * Handles a loaded topic response for ChatTopicFragment: it hides the loading tip, stores the
 * response's topic list on the fragment, and then calls shuffleTopics, so the new list is already
 * stored when shuffleTopics runs.
 */
package com.kuaishou.athena.business.im.ui;

import com.kuaishou.athena.business.im.response.ChatTopicsResponse;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsType;

import io.reactivex.functions.Consumer;

final class ChatTopicsLoadObserver implements Consumer {
  private final ChatTopicFragment fragment;

  ChatTopicsLoadObserver(ChatTopicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object obj) {
    ChatTopicFragment fragment = this.fragment;
    ChatTopicsResponse response = (ChatTopicsResponse) obj;
    Tips.hideTips(fragment.mRoot, TipsType.LOADING);
    fragment.topics = response.mTopics;
    fragment.shuffleTopics();
  }
}

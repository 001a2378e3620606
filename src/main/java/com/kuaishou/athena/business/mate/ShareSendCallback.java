/*
 * When called, loads the feed's thumbnail URLs into the image view inside the given item view and
 * logs a SHARE_SEND event with user, author, tutorial and skill ids.
 */
package com.kuaishou.athena.business.mate;

import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.FeedInfo;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.utility.Callback;

public final class ShareSendCallback implements Callback {
  private final FeedInfo feedInfo;
  private final View itemView;

  public ShareSendCallback(final View itemView, final FeedInfo feedInfo) {
    this.itemView = itemView;
    this.feedInfo = feedInfo;
  }

  /**
   * The argument is ignored; the feed and the view both come from construction.
   */
  @Override public final void call(final Object o) {
    final View itemView = this.itemView;
    final FeedInfo feedInfo = this.feedInfo;

    ((KwaiImageView) itemView.findViewById(R.id.image)).bindUrls(
        feedInfo.mThumbnailInfo.mUrls);

    // Uses the same keys as the mate click log, but without the photo and cp ids.
    final Bundle data = new Bundle();
    data.putString("user_id", KwaiApp.currentUser.getId());
    data.putString("author_id", feedInfo.getAuthorId());
    data.putString("tutorial_id", feedInfo.mTutorialId);
    data.putString("skill_id", feedInfo.mSkillId);
    KanasLog.logEvent("SHARE_SEND", data);
  }
}

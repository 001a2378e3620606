/*
 * Sends a feed share to one mate over chat when subscribed: a video card message, plus a text
 * message when the comment field has text, both addressed to the mate's user id. The emitter gets
 * true once the last message is sent, and false for each earlier send or any failure. On full
 * success it also shows a toast, queues a SHARE action log and reports the share to the server,
 * which then raises the feed's share count. A click event is logged on every subscription, even
 * when the mate is invalid.
 */
package com.kuaishou.athena.business.mate;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.im.model.CommonMsgExtra;
import com.kuaishou.athena.business.im.model.CustomMsgInfo;
import com.kuaishou.athena.business.im.model.ShareVideoCard;
import com.kuaishou.athena.common.LocalException;
import com.kuaishou.athena.log.RealTimeLogManager;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.model.StudyActionLog;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.SendListener;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.StringMessage;
import com.kwai.imsdk.message.TextMessage;
import com.kwai.kanas.core.log.KanasLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class MateShareSubscriber implements ObservableOnSubscribe {
  private final MateInfo mateInfo;
  private final FeedInfo feedInfo;
  private final TextView textView;
  private final BaseActivity activity;
  private final int position;

  MateShareSubscriber(MateInfo mateInfo, FeedInfo feedInfo, TextView textView,
      BaseActivity activity, int position) {
    this.mateInfo = mateInfo;
    this.feedInfo = feedInfo;
    this.textView = textView;
    this.activity = activity;
    this.position = position;
  }

  @Override public final void subscribe(ObservableEmitter emitter) throws Exception {
    if (this.mateInfo == null || this.mateInfo.user == null ||
        TextUtils.isEmpty(this.mateInfo.user.userId)) {
      // A mate without a user or user id cannot be addressed, so the Observable fails at once with
      // a FAIL LocalException and no message is sent.
      emitter.onError(new LocalException(LocalException.Type.FAIL));
    } else {
      // Order matters for the count below: the card goes first and the optional comment second.
      final List<BaseMessage> list = new ArrayList<>();
      final ShareVideoCard videoCard = ShareVideoCard.buildFromFeedInfo(feedInfo);
      // The extra carries the cp id with a false flag; the card embeds it in its JSON, while the
      // comment message gets it as a separate JSON string.
      final CommonMsgExtra extra =
          new CommonMsgExtra(mateInfo.cpId, false);
      final CustomMsgInfo cardInfo = new CustomMsgInfo<>();
      cardInfo.type = "SHARE_VIDEO_CARD";
      cardInfo.data = videoCard;
      cardInfo.extra = extra;
      // The card, its type tag and extra are serialized into one JSON string with the shared Gson.
      final StringMessage cardMessage = new StringMessage(0, mateInfo.user.userId,
          GsonProvider.gson.toJson(cardInfo));
      list.add(cardMessage);
      // The text is read at subscribe time, so the field's contents at that moment are what is
      // sent.
      if (!TextUtils.isEmpty(this.textView.getText())) {
        final BaseMessage commentMsg =
            new TextMessage(0,
                this.mateInfo.user.userId,
                this.textView.getText().toString(),
                GsonProvider.gson
                    .toJson(new CommonMsgExtra(this.mateInfo.cpId, false)));
        list.add(commentMsg);
      }
      final BaseActivity activity = this.activity;
      final int position = this.position;
      final FeedInfo feedInfo = this.feedInfo;
      ImManager.getInstance()
          .sendMessages(list, new SendListener() {
            // Counts the messages sent for this share; one listener serves the whole batch.
            int count = 0;

            @Override
            public void onSent(final BaseMessage baseMessage) {
              ++this.count;
              // Succeeds only once every message of the share has been sent
              if (list.size() == this.count) {
                final BaseActivity base = activity;
                if (base instanceof MateShareMoreActivity) {
                  // Inside MateShareMoreActivity the toast is stored with savePendingActivityToast
                  // instead of being shown here.
                  ToastUtil.savePendingActivityToast(null, "分享成功");
                } else {
                  ToastUtil.showToast("分享成功");
                }
                final StudyActionLog log = new StudyActionLog();
                log.actionType = "SHARE";
                log.itemId = feedInfo.mItemId;
                log.actionTs = System.currentTimeMillis();
                // pageType is derived from the list position and the current Kanas page.
                log.pageType = StudyActionLog.resolveActionType(position,
                    KanasLog.getCurrentPage());
                log.llsid = feedInfo.mLlsid;
                RealTimeLogManager.getInstance().enqueueLog(log);
                // True is emitted before the server report, which runs on its own subscription;
                // only that report's success raises the share count, and its errors are ignored.
                emitter.onNext(true);
                KwaiApp.getApiService().shared(feedInfo.mItemId).subscribe(new ShareCountIncrementer(feedInfo), NoopConsumer.NOOP);
              } else {
                // Example with a comment: the first onSent emits false and the second emits true;
                // a card-only share emits true on its first onSent.
                emitter.onNext(false);
              }
            }

            @Override
            public void onSendError(final BaseMessage baseMessage, final int i, final String s) {
              ToastUtil.showToast("分享失败, 请稍后重试");
              // A failed message emits false without ending the stream, so the subscriber may
              // still get a result for the other message.
              emitter.onNext(false);
            }

            @Override
            public void onProgress(final float n) {
            }
          });
    }

    final Bundle data = new Bundle();
    data.putString("user_id", KwaiApp.currentUser.getId());
    data.putString("photo_id", this.feedInfo.mItemId);
    data.putString("author_id", this.feedInfo.getAuthorId());
    data.putString("tutorial_id", this.feedInfo.mTutorialId);
    data.putString("skill_id", this.feedInfo.mSkillId);
    // cp_id is the only value guarded against a null mate, because this log also runs after the
    // early failure.
    data.putString("cp_id", this.mateInfo != null ? this.mateInfo.cpId : null);
    KanasLog.logClickEvent("CLICK_MATE_SUCCESS", data);
  }
}

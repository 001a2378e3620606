/*
 * Handles double-tap like events from a LikePresenter's doubleTapSubject, where
 * LikeSubscribeFunction subscribes it. For DOUBLE_CLICK_LIKE only, it passes a FeedLikeTask$2
 * built from the presenter's likeHelper and the tap point to Account.requireLogin. It then logs a
 * LIKE_PHOTO task event through Kanas and a debug line through Timber. Every other event is
 * ignored, and so is this one while feedInfo is null.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.business.detail.action.FeedLikeTask$2;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.TaskEvent;

import io.reactivex.functions.Consumer;

final class DoubleClickLikeConsumer implements Consumer<BehaviorEvent> {

    private final DetailNormalPresenter.LikePresenter presenter;

    DoubleClickLikeConsumer(DetailNormalPresenter.LikePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(BehaviorEvent behaviorEvent) throws Exception {
        if (behaviorEvent == BehaviorEvent.DOUBLE_CLICK_LIKE) {
            // The event's tag must hold a Point. The cast runs before the feedInfo check, so a tag
            // of another type throws even when feedInfo is null.
            Point point = (Point) behaviorEvent.getTag();
            if (presenter.feedInfo == null) {
                return;
            }
            Account.requireLogin(presenter.getActivity(), new FeedLikeTask$2(presenter.likeHelper, point));
            // Photo and author ids are always logged, and tutorial and skill ids only when they
            // are non-empty. feedInfo.mAuthorInfo must be non-null.
            Bundle extras = new Bundle();
            extras.putString("photo_id", presenter.feedInfo.mItemId);
            extras.putString("author_id", presenter.feedInfo.mAuthorInfo.userId);
            if (!TextUtils.isEmpty(presenter.feedInfo.mTutorialId)) {
                extras.putString("tutorial_id", presenter.feedInfo.mTutorialId);
            }
            if (!TextUtils.isEmpty(presenter.feedInfo.mSkillId)) {
                extras.putString("skill_id", presenter.feedInfo.mSkillId);
            }
            // Type 2 marks a double-tap like. The button path in LikeClickConsumer logs the same
            // action and status with type 1.
            KanasLog.logTaskEvent(
                    new TaskEvent.Builder()
                            .action("LIKE_PHOTO")
                            .status(1)
                            .type(2)
                            .params(extras)
                            .build()
            );
            // Timber.tag applies only to the following debug call.
            timber.log.Timber.tag("LOG_SDK_TAG");
            timber.log.Timber.d("LIKE_PHOTO -- " + extras.toString(), new Object[0]);
        }
    }
}

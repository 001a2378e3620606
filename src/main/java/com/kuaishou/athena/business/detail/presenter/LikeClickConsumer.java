/*
 * Handles a tap on a LikePresenter's like button. If feedInfo is already liked, it passes
 * UnlikeRunnable to Account.requireLogin; otherwise it passes FeedLikeTask$1. Both are built on
 * the presenter's likeHelper. Only the like path is logged, as a LIKE_PHOTO Kanas task event of
 * type 1 followed by a Timber debug line. The emitted value is not used, and nothing happens while
 * feedInfo is null.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.business.detail.action.FeedLikeTask$1;
import com.kuaishou.athena.business.detail.action.UnlikeRunnable;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.TaskEvent;

import io.reactivex.functions.Consumer;

final class LikeClickConsumer implements Consumer {

    private final DetailNormalPresenter.LikePresenter presenter;

    LikeClickConsumer(DetailNormalPresenter.LikePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        if (presenter.feedInfo != null) {
            // mLiked is read at tap time, so the state held by feedInfo at that moment decides
            // between unlike and like.
            if (presenter.feedInfo.mLiked) {
                Account.requireLogin(presenter.getActivity(), new UnlikeRunnable(presenter.likeHelper));
            } else {
                Account.requireLogin(presenter.getActivity(), new FeedLikeTask$1(presenter.likeHelper));

                // Photo and author ids are always logged, and tutorial and skill ids only when
                // they are non-empty. feedInfo.mAuthorInfo must be non-null.
                Bundle extras = new Bundle();
                extras.putString("photo_id", presenter.feedInfo.mItemId);
                extras.putString("author_id", presenter.feedInfo.mAuthorInfo.userId);
                if (!TextUtils.isEmpty(presenter.feedInfo.mTutorialId)) {
                    extras.putString("tutorial_id", presenter.feedInfo.mTutorialId);
                }
                if (!TextUtils.isEmpty(presenter.feedInfo.mSkillId)) {
                    extras.putString("skill_id", presenter.feedInfo.mSkillId);
                }
                KanasLog.logTaskEvent(
                        new TaskEvent.Builder()
                                .action("LIKE_PHOTO")
                                .status(1)
                                .type(1)
                                .params(extras)
                                .build()
                );
                // Timber.tag applies only to the next debug call.
                timber.log.Timber.tag("LOG_SDK_TAG");
                timber.log.Timber.d("LIKE_PHOTO -- " + extras.toString(), new Object[0]);
            }
        }
    }
}

package com.kuaishou.athena.business.detail.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.kanas.core.log.KanasLog;
import com.velbeno.utility.DisplayUtil;

import logging.core.AppLogger;

/**
 * Reports a dislike to the fragment's listener and logs DISLIKE_PHOTO. The log runs even when
 * there is no listener, so fragment.feedInfo and its mAuthorInfo must be non-null.
 */
final class FeedDetailItemFragment$1 implements DislikePopupWindow.DislikeListener {
    final FeedDetailItemFragment fragment;

    FeedDetailItemFragment$1(FeedDetailItemFragment feedDetailItemFragment) {
        this.fragment = feedDetailItemFragment;
    }

    @Override
    public final void onDislike() {
        if (this.fragment.listener != null) {
            if (DisplayUtil.isLandscape(this.fragment.getActivity())) {
                this.fragment.getActivity().setRequestedOrientation(1);
            }
            this.fragment.listener.onFeedDisliked(this.fragment.feedInfo);
        }
        Bundle bundle = new Bundle();
        bundle.putString("photo_id", this.fragment.feedInfo.mItemId);
        bundle.putString("author_id", this.fragment.feedInfo.mAuthorInfo.userId);
        if (!TextUtils.isEmpty(this.fragment.feedInfo.mTutorialId)) {
            bundle.putString("tutorial_id", this.fragment.feedInfo.mTutorialId);
        }
        if (!TextUtils.isEmpty(this.fragment.feedInfo.mSkillId)) {
            bundle.putString("skill_id", this.fragment.feedInfo.mSkillId);
        }
        KanasLog.logEvent("DISLIKE_PHOTO", bundle);
        AppLogger.tag("LOG_SDK_TAG");
        AppLogger.log("DISLIKE_PHOTO -- " + bundle.toString(), new Object[0]);
    }
}

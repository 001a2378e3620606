/*
 * Handles a tap on a tag in the normal detail view: it opens SkillInfoActivity for the feed's
 * skill and logs a CLICK_TAG event with the photo and author ids, plus the tutorial and skill ids
 * when present. When the tag presenter has no feedInfo, it returns before either step.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.business.skill.SkillInfoActivity;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

final class TagClickConsumer implements Consumer {
    private final DetailNormalPresenter.TagPresenter.TagAdapter holder;

    @Override
    public final void accept(Object data) {
        DetailNormalPresenter.TagPresenter.TagAdapter holder = this.holder;
        if (holder.tagPresenter.feedInfo != null) {
            Intent intent = new Intent(holder.tagPresenter.getActivity(), SkillInfoActivity.class);
            intent.putExtra("extra_skill_id", holder.tagPresenter.feedInfo.mSkillId);
            // A non-empty tutorial id asks the skill page to open on tab 1.
            if (!TextUtils.isEmpty(holder.tagPresenter.feedInfo.mTutorialId)) {
                intent.putExtra("extra_target_tab", 1);
            }
            holder.tagPresenter.getActivity().startActivity(intent);
        } else {
            return;
        }
        Bundle args = new Bundle();
        args.putString("photo_id", holder.tagPresenter.feedInfo.mItemId);
        args.putString("author_id", holder.tagPresenter.feedInfo.mAuthorInfo.userId);
        // Tutorial and skill ids are added only when non-empty, so the event carries two to four
        // fields.
        if (!TextUtils.isEmpty(holder.tagPresenter.feedInfo.mTutorialId)) {
            args.putString("tutorial_id", holder.tagPresenter.feedInfo.mTutorialId);
        }
        if (!TextUtils.isEmpty(holder.tagPresenter.feedInfo.mSkillId)) {
            args.putString("skill_id", holder.tagPresenter.feedInfo.mSkillId);
        }
        KanasLog.logEvent("CLICK_TAG", args);
        // Timber.tag sets the tag for the next log call only, so it must come right before
        // Timber.d.
        Timber.tag("LOG_SDK_TAG");
        Timber.d("CLICK_TAG -- " + args.toString(), new Object[0]);

    }

    TagClickConsumer(final DetailNormalPresenter.TagPresenter.TagAdapter holder) {
        this.holder = holder;
    }
}

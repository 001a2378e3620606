/*
 * Handles a click on the tutorial control of a detail page using the AskTutorialPresenter's feed
 * info. When the feed has a tutorial id, the click opens the tutorial list for it, or finishes the
 * activity if the analytics current page is TUTORIAL. Without a tutorial id, the click toggles the
 * user's request for a tutorial through the presenter's FeedActionHolder, behind a login check.
 * Each branch then logs an analytics event with the photo id, the author id and the optional
 * tutorial and skill ids, and echoes it to Timber.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.business.detail.action.FeedActionHolder.DesireTask;
import com.kuaishou.athena.business.detail.action.FeedActionHolder.UndesireTask;
import com.kuaishou.athena.business.detail.action.FeedActionHolder;
import com.kuaishou.athena.business.skill.TutorialListActivity;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class TutorialClickConsumer implements Consumer {
    private final DetailNormalPresenter.AskTutorialPresenter presenter;

    TutorialClickConsumer(DetailNormalPresenter.AskTutorialPresenter askTutorialPresenter) {
        this.presenter = askTutorialPresenter;
    }

    @Override
    public final void accept(Object obj) {
        DetailNormalPresenter.AskTutorialPresenter askTutorialPresenter = this.presenter;
        // With no feed info bound yet, the click does nothing.
        if (askTutorialPresenter.feedInfo != null) {
            Bundle bundle;
            // TextUtils.isEmpty treats null and "" alike, so either one sends the click to the ask
            // or un-ask branches below.
            if (!TextUtils.isEmpty(askTutorialPresenter.feedInfo.mTutorialId)) {
                // Opened from the TUTORIAL page (still the current page), this activity finishes
                // instead of opening a new tutorial list.
                if ("TUTORIAL".equals(KanasLog.getCurrentPage())) {
                    askTutorialPresenter.getActivity().finish();
                } else {
                    Intent intent = new Intent(askTutorialPresenter.getActivity(), TutorialListActivity.class);
                    intent.putExtra("extra_tutorial_id", askTutorialPresenter.feedInfo.mTutorialId);
                    askTutorialPresenter.getActivity().startActivity(intent);
                }
                bundle = new Bundle();
                bundle.putString("photo_id", askTutorialPresenter.feedInfo.mItemId);
                // mAuthorInfo is read without a check; a feed with null author info throws here.
                bundle.putString("author_id", askTutorialPresenter.feedInfo.mAuthorInfo.userId);
                // In this branch the outer check has already required a non-empty tutorial id, so
                // this test always passes.
                if (!TextUtils.isEmpty(askTutorialPresenter.feedInfo.mTutorialId)) {
                    bundle.putString("tutorial_id", askTutorialPresenter.feedInfo.mTutorialId);
                }
                if (!TextUtils.isEmpty(askTutorialPresenter.feedInfo.mSkillId)) {
                    bundle.putString("skill_id", askTutorialPresenter.feedInfo.mSkillId);
                }
                KanasLog.logEvent("CLICK_TUTORIAL_TAG", bundle);
                // Timber.tag applies only to the next log call, so it has to stay directly before
                // Timber.d.
                Timber.tag("LOG_SDK_TAG");
                Timber.d("CLICK_TUTORIAL_TAG -- " + bundle.toString(), new Object[0]);
            } else if (!askTutorialPresenter.feedInfo.mTutorialDesired) {
                FeedActionHolder tutorialHelper = askTutorialPresenter.tutorialHelper;
                Account.requireLogin(askTutorialPresenter.getActivity(), new DesireTask(tutorialHelper));
                bundle = new Bundle();
                bundle.putString("photo_id", askTutorialPresenter.feedInfo.mItemId);
                bundle.putString("author_id", askTutorialPresenter.feedInfo.mAuthorInfo.userId);
                if (!TextUtils.isEmpty(askTutorialPresenter.feedInfo.mTutorialId)) {
                    bundle.putString("tutorial_id", askTutorialPresenter.feedInfo.mTutorialId);
                }
                if (!TextUtils.isEmpty(askTutorialPresenter.feedInfo.mSkillId)) {
                    bundle.putString("skill_id", askTutorialPresenter.feedInfo.mSkillId);
                }
                // The un-ask branch below logs under this same event name, so only the feed's
                // tutorial-desired state at click time tells the two apart.
                KanasLog.logEvent("CLICK_ASK_TUTORIAL", bundle);
                Timber.tag("LOG_SDK_TAG");
                Timber.d("CLICK_ASK_TUTORIAL -- " + bundle.toString(), new Object[0]);
            } else if (askTutorialPresenter.feedInfo.mTutorialDesired) {
                FeedActionHolder tutorialHelper = askTutorialPresenter.tutorialHelper;
                Account.requireLogin(askTutorialPresenter.getActivity(), new UndesireTask(tutorialHelper));
                bundle = new Bundle();
                bundle.putString("photo_id", askTutorialPresenter.feedInfo.mItemId);
                bundle.putString("author_id", askTutorialPresenter.feedInfo.mAuthorInfo.userId);
                if (!TextUtils.isEmpty(askTutorialPresenter.feedInfo.mTutorialId)) {
                    bundle.putString("tutorial_id", askTutorialPresenter.feedInfo.mTutorialId);
                }
                if (!TextUtils.isEmpty(askTutorialPresenter.feedInfo.mSkillId)) {
                    bundle.putString("skill_id", askTutorialPresenter.feedInfo.mSkillId);
                }
                KanasLog.logEvent("CLICK_ASK_TUTORIAL", bundle);
                Timber.tag("LOG_SDK_TAG");
                Timber.d("CLICK_ASK_TUTORIAL -- " + bundle.toString(), new Object[0]);
            }
        }
    }
}

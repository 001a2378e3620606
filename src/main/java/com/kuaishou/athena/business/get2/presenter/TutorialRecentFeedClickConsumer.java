/*
 * Handles a click on a recent-tutorial card. When the presenter picked a FeedInfo during bind, it
 * registers a TutorialDetailRequest for that tutorial with the presenter's fragment, opens
 * FeedDetailActivity on the feed's item and queues a real-time CLICK study log; it then logs a
 * CLICK_RECENT_TUTORIAL event in every case. All state is read from the presenter at click time,
 * so it reflects the latest bind.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.detail.player.SourceRegistry;
import com.kuaishou.athena.business.detail.ui.FeedDetailActivity;
import com.kuaishou.athena.business.skill.request.TutorialDetailRequest;
import com.kuaishou.athena.log.RealTimeLogManager;
import com.kuaishou.athena.model.StudyActionLog;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;

import org.parceler.Parcels;

final class TutorialRecentFeedClickConsumer implements Consumer {
    private final TutorialRecentFeedPresenter presenter;

    TutorialRecentFeedClickConsumer(TutorialRecentFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        TutorialRecentFeedPresenter presenter = this.presenter;
        // With no selected feed nothing is opened or queued, but the event below is still logged.
        if (presenter.feedInfo != null) {
            TutorialDetailRequest request = new TutorialDetailRequest();
            request.setTutorialId(presenter.feedInfo.mTutorialId);
            // The string returned by the registry is passed into PhotoDetailParam as its caller
            // context, together with the feed's item id.
            String callerContext = SourceRegistry.register(presenter.fragment, request);
            FeedDetailActivity.PhotoDetailParam photoDetailParam =
                    new FeedDetailActivity.PhotoDetailParam(presenter.feedInfo.mItemId, callerContext);
            Intent intent = new Intent(presenter.getActivity(), FeedDetailActivity.class);
            intent.putExtra("key_from", 4);
            intent.putExtra("PHOTO", Parcels.wrap(photoDetailParam));
            // FLAG_ACTIVITY_NEW_TASK, needed because the activity is started from the application context
            intent.addFlags(268435456);
            KwaiApp.getInstance()
                    .startActivity(intent);

            StudyActionLog actionLog = new StudyActionLog();
            actionLog.actionType = "CLICK";
            actionLog.itemId = presenter.feedInfo.mItemId;
            actionLog.actionTs = System.currentTimeMillis();
            // The page type is resolved from the same source value 4 given as "key_from" above and
            // the page KanasLog reports as current.
            actionLog.pageType = StudyActionLog.resolveActionType(4, KanasLog.getCurrentPage());
            actionLog.llsid = presenter.feedInfo.mLlsid;
            RealTimeLogManager.getInstance()
                    .enqueueLog(actionLog);
        }

        Bundle p = new Bundle();
        // Without a tutorial, or with an empty id, the event is logged with an empty Bundle.
        if (presenter.tutorialInfo != null && !TextUtils.isEmpty(presenter.tutorialInfo.id)) {
            p.putString("tutorial_id", presenter.tutorialInfo.id);
            p.putString("skill_id", presenter.tutorialInfo.skillId);
            p.putString("photo_id", presenter.tutorialInfo.latestFeedId);
        }
        KanasLog.logEvent("CLICK_RECENT_TUTORIAL", p);
        timber.log.Timber.tag("LOG_SDK_TAG");
        timber.log.Timber.d("CLICK_RECENT_TUTORIAL -- " + p.toString(), new Object[0]);
    }
}

/*
 * Measures how a detail video is watched and logs the result. It marks page entry when the tips
 * view calls showEmptyTip, and when it calls hideTips it sends a study action log and a
 * VIDEO_PLAY_STAT task event. The timing fields are package-visible and are updated by
 * PlayStateListener and BehaviorListener from the play-state and behavior subjects. Each timer
 * pairs a start timestamp, where 0 means no open segment, with a duration accumulated in
 * milliseconds. onBind registers the tips callback and subscribes both listeners, and onUnbind
 * removes them.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.event.PlayStateEvent;
import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.kuaishou.athena.business.detail.ui.DetailTipsView;
import com.kuaishou.athena.log.RealTimeLogManager;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.StudyActionLog;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.PageEvent;
import com.kwai.kanas.interfaces.TaskEvent;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Set;

public class DetailPlayStatPresenter extends BasePresenter {
    /**
     * Carries PLAY, PAUSE, buffering and first-frame events, which PlayStateListener turns into
     * time counters.
     */
    public PublishSubject<PlayStateEvent> playStateEvents;

    /**
     * Shared set of tips callbacks. Adding tipsListener here is what makes showEmptyTip and
     * hideTips reach this presenter.
     */
    Set<DetailTipsView> attachListeners;

    PublishSubject<BehaviorEvent> behaviorEvents;

    FeedInfo feedInfo;

    /**
     * 0 selects the HOME page event on entry; any other value selects VIDEO_PLAYING. The value is
     * also passed to StudyActionLog.resolveActionType.
     */
    int from;

    int positionIndex;

    /**
     * Only its player is read, for total_duration.
     */
    MediaPlayerHolder detailParams;

    /**
     * Kept so that a repeated onBind can dispose the earlier subscription before subscribing
     * again.
     */
    private Disposable behaviorSubscription;
    private Disposable playStateSubscription;

    /**
     * Start fields hold System.currentTimeMillis values, and 0 means no segment is running.
     * Duration fields hold sums of closed segments.
     */
    private long pageEnterTime = 0;
    private long pageDuration = 0;
    long playStartTime = 0;
    long playDuration = 0;
    long studyStartTime = 0;
    long studyDuration = 0;
    long landscapeStartTime = 0;
    long landscapeDuration = 0;
    long bufferingStartTime = 0;
    long bufferingDuration = 0;
    long firstFrameStartTime = 0;
    long firstFrameDuration = 0;
    /**
     * hideTips zeros the timers but leaves these three flags as they are.
     */
    boolean studyMode = false;
    boolean landscapeMode = false;
    boolean playing = false;

    /**
     * Callback registered in the shared tips set. It marks when the page is entered and when it is
     * left.
     */
    private DetailTipsView tipsListener = new DetailTipsView() {
        @Override
        public void showEmptyTip() {
            // Page-entry parameters. tutorial_id and skill_id are added only when they are
            // non-empty.
            Bundle bundle = new Bundle();
            bundle.putString("user_id", KwaiApp.currentUser.getId());
            bundle.putString("photo_id", feedInfo.mItemId);
            bundle.putString("author_id", feedInfo.mAuthorInfo.userId);
            if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
                bundle.putString("tutorial_id", feedInfo.mTutorialId);
            }
            if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
                bundle.putString("skill_id", feedInfo.mSkillId);
            }
            if (from == 0) {
                KanasLog.addEvent(new PageEvent.Builder()
                        .setName("HOME")
                        .setParams(bundle)
                        .build());
                timber.log.Timber.tag("LOG_SDK_TAG");
                timber.log.Timber.d("HOME ENTER -- " + bundle, new Object[0]);
            } else {
                KanasLog.addEvent(new PageEvent.Builder()
                        .setName("VIDEO_PLAYING")
                        .setParams(bundle)
                        .build());
                timber.log.Timber.tag("LOG_SDK_TAG");
                timber.log.Timber.d("VIDEO_PLAYING ENTER -- " + bundle, new Object[0]);
            }
            // The page clock and the first-frame clock both start at entry, so VALID_FIRST_FRAME
            // measures the time from entry to the first frame.
            pageEnterTime = System.currentTimeMillis();
            firstFrameStartTime = System.currentTimeMillis();
        }

        @Override
        public void showLoadingTip() {

        }

        @Override
        public void showNoMoreTip() {

        }

        @Override
        public void hideTips() {
            // A single now closes every open segment, so all durations end at the same moment.
            // Example: playStartTime 10000 and now 25000 add 15000 ms to playDuration.
            long now = System.currentTimeMillis();
            pageDuration = now - pageEnterTime;
            if (playStartTime != 0) {
                playDuration += now - playStartTime;
                playStartTime = 0;
            }
            // Study and landscape time are added here only while their mode flag is still on.
            if (studyMode && studyStartTime != 0) {
                studyDuration += now - studyStartTime;
                studyStartTime = 0;
            }
            if (landscapeMode && landscapeStartTime != 0) {
                landscapeDuration += now - landscapeStartTime;
                landscapeStartTime = 0;
            }
            if (bufferingStartTime != 0) {
                bufferingDuration += now - bufferingStartTime;
                bufferingStartTime = 0;
            }
            StudyActionLog studyActionLog = new StudyActionLog();
            studyActionLog.llsid = feedInfo.mLlsid;
            // pageType is derived from from together with the page that KanasLog reports as
            // current.
            studyActionLog.pageType = StudyActionLog.resolveActionType(from, KanasLog.getCurrentPage());
            studyActionLog.actionType = "PLAY";
            // actionTs takes a fresh timestamp rather than the now used above.
            studyActionLog.actionTs = System.currentTimeMillis();
            studyActionLog.duration = playDuration;
            studyActionLog.learnDuration = studyDuration;
            studyActionLog.itemId = feedInfo.mItemId;
            RealTimeLogManager.getInstance().enqueueLog(studyActionLog);
            timber.log.Timber.tag("LogInfo");
            timber.log.Timber.d("LogInfo -- " + feedInfo.mItemId + " | " + studyActionLog.duration + " | " + studyActionLog.pageType, new Object[0]);

            Bundle bundle = new Bundle();
            bundle.putString("photo_id", feedInfo.mItemId);
            bundle.putString("author_id", feedInfo.mAuthorInfo.userId);
            if (!StringUtils.isEmpty(feedInfo.mTutorialId)) {
                bundle.putString("tutorial_id", feedInfo.mTutorialId);
            }
            if (!StringUtils.isEmpty(feedInfo.mSkillId)) {
                bundle.putString("skill_id", feedInfo.mSkillId);
            }
            // total_duration falls back to 0 when there is no holder or no player.
            if (detailParams != null && detailParams.player != null) {
                bundle.putLong("total_duration", detailParams.player.getDuration());
            } else {
                bundle.putLong("total_duration", 0);
            }
            bundle.putLong("play_duration", playDuration);
            bundle.putLong("learn_mode", studyDuration);
            bundle.putLong("landscape_learn_mode", landscapeDuration);
            bundle.putLong("buffering_duration", bufferingDuration);
            // first_frame_duration is left out when no first frame was measured, since it is still
            // 0 in that case.
            if (firstFrameDuration > 0) {
                bundle.putLong("first_frame_duration", firstFrameDuration);
            }
            KanasLog.addEvent(new TaskEvent.Builder()
                    .setName("VIDEO_PLAY_STAT")
                    .setParams(bundle)
                    .setType(3)
                    .build());
            timber.log.Timber.tag("LOG_SDK_TAG");
            timber.log.Timber.d("VIDEO_PLAY_STAT -- " + bundle, new Object[0]);

            // reset all counters for the next session
            pageEnterTime = 0;
            pageDuration = 0;
            playStartTime = 0;
            playDuration = 0;
            studyStartTime = 0;
            studyDuration = 0;
            landscapeStartTime = 0;
            landscapeDuration = 0;
            bufferingStartTime = 0;
            bufferingDuration = 0;
            firstFrameStartTime = 0;
            firstFrameDuration = 0;
        }
    };

    @Override
    protected final void onBind() {
        // Registering tipsListener is what lets the page-entry and page-exit reports run for this
        // presenter.
        if (attachListeners != null) {
            attachListeners.add(tipsListener);
        }
        if (playStateEvents != null) {
            // An earlier subscription is disposed first, so a second bind does not feed two
            // listeners into the same counters.
            if (playStateSubscription != null) {
                playStateSubscription.dispose();
                playStateSubscription = null;
            }
            playStateSubscription = playStateEvents.subscribe(new PlayStateListener(this));
        }
        if (behaviorEvents != null) {
            if (behaviorSubscription != null) {
                behaviorSubscription.dispose();
                behaviorSubscription = null;
            }
            behaviorSubscription = behaviorEvents.subscribe(new BehaviorListener(this));
        }
    }

    @Override
    protected final void onUnbind() {
        // Removing the callback stops entry and exit reports. Disposing the subscriptions stops
        // the listeners from writing to the counters.
        super.onUnbind();
        if (attachListeners != null) {
            attachListeners.remove(tipsListener);
        }
        if (behaviorSubscription != null) {
            behaviorSubscription.dispose();
        }
        if (playStateSubscription != null) {
            playStateSubscription.dispose();
            playStateSubscription = null;
        }
    }
}

/*
 * Runs on each response of a TutorialDetailRequest. It compares the new tutorial's lock state with
 * the one stored on the request and posts a TutorialWrapper when a locked tutorial has become
 * unlocked. It then stores the new tutorial and posts it on EventBus.
 */
package com.kuaishou.athena.business.skill.request;

import com.kuaishou.athena.model.response.TutorialFeedResponse;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class TutorialDetailConsumer implements Consumer {
    private final TutorialDetailRequest request;

    TutorialDetailConsumer(TutorialDetailRequest tutorialDetailRequest) {
        this.request = tutorialDetailRequest;
    }

    @Override
    public final void accept(Object obj) {
        TutorialDetailRequest tutorialDetailRequest = this.request;
        TutorialFeedResponse tutorialFeedResponse = (TutorialFeedResponse) obj;
        // Announce the tutorial when a previously locked one comes back unlocked.
        if (tutorialDetailRequest.tutorial != null) {
            // Example: a stored locked tutorial followed by a new unlocked one posts the wrapper,
            // while a stored unlocked one or a null new tutorial posts nothing.
            if (!(tutorialDetailRequest.tutorial == null || !tutorialDetailRequest.tutorial.locked || tutorialFeedResponse.tutorialInfo == null || tutorialFeedResponse.tutorialInfo.locked)) {
                EventBus.getDefault().post(new TutorialFlagWrappers.TutorialWrapper(tutorialFeedResponse.tutorialInfo));
            }
        }
        // Stored even when null, so the next response compares against this one.
        tutorialDetailRequest.tutorial = tutorialFeedResponse.tutorialInfo;
        // Posted on every response that carries a tutorial, whether or not the lock state changed.
        if (tutorialFeedResponse.tutorialInfo != null) {
            EventBus.getDefault().post(tutorialFeedResponse.tutorialInfo);
        }
    }
}

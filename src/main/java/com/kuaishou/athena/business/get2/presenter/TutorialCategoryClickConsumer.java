/*
 * Handles a throttled click on the tutorial category link: starts AllTutorialsActivity from the
 * presenter's activity, then logs a CLICK_MORE_TUTORIAL event with no parameters.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.content.Intent;

import com.kuaishou.athena.business.skill.AllTutorialsActivity;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;

final class TutorialCategoryClickConsumer implements Consumer {
    private final TutorialCategoryPresenter presenter;

    TutorialCategoryClickConsumer(TutorialCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        TutorialCategoryPresenter presenter = this.presenter;
        // Starting from the presenter's activity rather than the application instance means no
        // new-task flag is needed, unlike TutorialRecentFeedClickConsumer.
        Intent intent = new Intent(presenter.getActivity(), AllTutorialsActivity.class);
        presenter.getActivity().startActivity(intent);
        KanasLog.logEvent("CLICK_MORE_TUTORIAL", null);
        timber.log.Timber.tag("LOG_SDK_TAG");
        timber.log.Timber.d("CLICK_MORE_TUTORIAL", new Object[0]);
    }
}

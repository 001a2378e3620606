/*
 * Handles an item click. It opens TutorialListActivity with the tutorial, wrapped with Parcels,
 * and its learnFinishCount as extras. It then logs a CLICK_TUTORIAL event to KanasLog and Timber
 * with the tutorial id, the pick state and the optional position.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.kuaishou.athena.business.skill.TutorialListActivity;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;
import org.parceler.Parcels;

final class TutorialItemClickConsumer implements Consumer {
    private final TutorialItemPresenter presenter;

    TutorialItemClickConsumer(TutorialItemPresenter tutorialItemPresenter) {
        this.presenter = tutorialItemPresenter;
    }

    @Override
    public final void accept(Object obj) {
        TutorialItemPresenter presenter = this.presenter;
        Intent intent = new Intent(presenter.getActivity(), TutorialListActivity.class);
        intent.putExtra("extra_tutorial", Parcels.wrap(presenter.tutorialInfo));
        intent.putExtra("extra_finish_count", presenter.tutorialInfo.learnFinishCount);
        IntentLauncher.startActivitySafely(presenter.getActivity(), intent);
        Bundle bundle = new Bundle();
        bundle.putString("tutorial_id", presenter.tutorialInfo.id);
        bundle.putBoolean("pick", presenter.tutorialInfo.pick);
        // position may be null, and then no index key is added. Otherwise the index is 1-based, so
        // adapter position 0 is logged as 1.
        if (presenter.position != null) {
            bundle.putInt("index", presenter.position.intValue() + 1);
        }
        KanasLog.logEvent("CLICK_TUTORIAL", bundle);
        timber.log.Timber.tag("LOG_SDK_TAG");
        timber.log.Timber.d("CLICK_TUTORIAL -- " + bundle.toString(), new Object[0]);
    }
}

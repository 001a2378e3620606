/*
 * Opens the profile screen for the presenter's user each time an event arrives, then logs a
 * CLICK_TEACHER event with that user's id and position. The event object itself is ignored, and
 * the presenter's user and index are read at call time.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.kuaishou.athena.business.mine.ProfileActivity;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import org.parceler.Parcels;

final class ProfileOpenListener implements Consumer {
    private final UserClickPresenter presenter;

    @Override
    public final void accept(Object obj) {
        UserClickPresenter userClickPresenter = presenter;
        Intent intent = new Intent(userClickPresenter.getContext(), ProfileActivity.class);
        intent.putExtra("extra_user", Parcels.wrap(userClickPresenter.user));
        IntentLauncher.startActivitySafely(userClickPresenter.getContext(), intent);
        Bundle bundle = new Bundle();
        bundle.putString("teacher_id", userClickPresenter.user.userId);
        if (userClickPresenter.index != null) {
            // Converts the stored index to one-based, so an index of 2 is logged as 3; the key is
            // left out when no index was injected.
            bundle.putInt("index", userClickPresenter.index + 1);
        }
        KanasLog.logEvent("CLICK_TEACHER", bundle);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("CLICK_TEACHER -- " + bundle.toString(), new Object[0]);
    }

    ProfileOpenListener(UserClickPresenter userClickPresenter) {
        this.presenter = userClickPresenter;
    }
}

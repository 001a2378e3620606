/*
 * Opens the avatar preview screen when the profile avatar is tapped, then records a SET_AVATAR log
 * event that carries the shown user's id. ProfileAvatarPresenter attaches it only when it holds a
 * user.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.business.mine.AvatarPreviewActivity;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;

import timber.log.Timber;

final class AvatarClickListener implements View.OnClickListener {
    private final ProfileAvatarPresenter presenter;

    AvatarClickListener(ProfileAvatarPresenter profileAvatarPresenter) {
        this.presenter = profileAvatarPresenter;
    }

    @Override
    public final void onClick(View view) {
        // The user is read from the presenter at click time, so a newer User stored by the
        // presenter's event subscriber is the one passed to the preview.
        IntentLauncher.startActivitySafely(view.getContext(), new Intent(view.getContext(), AvatarPreviewActivity.class).putExtra("extra_editable", this.presenter.user.parcelable()));
        Bundle bundle = new Bundle();
        bundle.putString("user_id", this.presenter.user.userId);
        LogEvent event = new LogEvent.Builder().setType(1).setAction("SET_AVATAR").setParams(bundle).build();
        KanasLog.Holder.INSTANCE.addEvent(event);
        // Timber.tag applies only to the next log call, so it must stay directly before Timber.d.
        Timber.tag("LOG_SDK_TAG");
        Timber.d("SET_AVATAR -- " + bundle.toString(), new Object[0]);
    }
}

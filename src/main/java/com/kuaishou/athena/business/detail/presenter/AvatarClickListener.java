/*
 * Turns a click on the avatar view into a CLICK_AVATAR event on the avatar presenter's behavior
 * subject, and that subject's subscribers decide what the click does.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;

import com.kuaishou.athena.business.detail.event.BehaviorEvent;

final class AvatarClickListener implements View.OnClickListener {
    private final DetailNormalPresenter.AvatarPresenter presenter;

    AvatarClickListener(DetailNormalPresenter.AvatarPresenter avatarPresenter) {
        this.presenter = avatarPresenter;
    }

    @Override
    public final void onClick(View view) {
        DetailNormalPresenter.AvatarPresenter avatarPresenter = this.presenter;
        // No event is sent while the subject is still null.
        if (avatarPresenter.behaviorSubject != null) {
            avatarPresenter.behaviorSubject.onNext(BehaviorEvent.CLICK_AVATAR);
        }
    }
}

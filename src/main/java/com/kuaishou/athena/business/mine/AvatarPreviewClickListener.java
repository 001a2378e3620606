/*
 * On a click, runs AvatarPreviewActivity.createTitleBarConfig, maps the result through
 * AvatarPreviewMapper and then AvatarUploader, both bound to the held activity, and passes the
 * emitted user to AvatarPreviewActivity.updateAvatar. Any error in that chain goes to
 * ErrorToaster.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import io.reactivex.Observable;

import com.kuaishou.athena.model.User;
import com.kuaishou.athena.utils.ErrorToaster;

final class AvatarPreviewClickListener implements View.OnClickListener {
    private final AvatarPreviewActivity activity;

    @Override
    public final void onClick(View ignored) {
        AvatarPreviewActivity previewActivity = activity;
        // fromCallable defers createTitleBarConfig until subscribe, so each click starts a fresh
        // chain.
        Observable.fromCallable(AvatarPreviewActivity::createTitleBarConfig)
                .flatMap(new AvatarPreviewMapper(previewActivity))
                .flatMap(new AvatarUploader(previewActivity))
                .subscribe(user -> AvatarPreviewActivity.updateAvatar((User) user), e -> ErrorToaster.handle((Throwable) e));
    }

    AvatarPreviewClickListener(AvatarPreviewActivity activity) {
        this.activity = activity;
    }
}

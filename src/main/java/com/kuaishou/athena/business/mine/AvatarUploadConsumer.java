package com.kuaishou.athena.business.mine;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Shows the uploaded file in the avatar row once the upload answers.
 */
final class AvatarUploadConsumer implements Consumer {
    private final ProfileEditFragment.EntryHolder holder;
    private final File avatar;

    AvatarUploadConsumer(ProfileEditFragment.EntryHolder holder, File avatar) {
        this.holder = holder;
        this.avatar = avatar;
    }

    @Override
    public final void accept(Object o) {
        ProfileEditFragment.showAvatar(holder, avatar);
    }
}

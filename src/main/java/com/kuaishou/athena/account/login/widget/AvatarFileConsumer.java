/*
 * Receives the cropped file from ImagePicker, shows it in the avatar view at 144 by 144, stores it
 * as the field value and notifies onAvatarReady.
 */
package com.kuaishou.athena.account.login.widget;

import io.reactivex.functions.Consumer;

import java.io.File;

final class AvatarFileConsumer implements Consumer {

    private final CommonAvatarInputView view;

    @Override
    public final void accept(Object x) {
        File file = (File) x;
        view.avatar.bindFile(file, 144, 144);
        // avatarFile is set before onAvatarReady runs, so an override can already read getValue.
        view.avatarFile = file;
        view.onAvatarReady();
    }

    AvatarFileConsumer(CommonAvatarInputView view) {
        this.view = view;
    }
}

/*
 * Shows the just-uploaded background file in ProfileBackImagePresenter's image view at 1080 by
 * 900. As a doOnNext step, it runs before the subscriber's onBackImageUploaded updates the current
 * user.
 */
package com.kuaishou.athena.business.mine.presenter;

import io.reactivex.functions.Consumer;

import java.io.File;

final class UploadBackImageConsumer implements Consumer {
    private final ProfileBackImagePresenter presenter;
    private final File file;

    UploadBackImageConsumer(ProfileBackImagePresenter profileBackImagePresenter, File file) {
        this.presenter = profileBackImagePresenter;
        this.file = file;
    }

    @Override
    public final void accept(Object obj) {
        ProfileBackImagePresenter presenter = this.presenter;
        File file = this.file;
        presenter.imageView.bindFile(file, 1080, 900);
    }
}

/*
 * Side-effect step that shows the uploaded avatar file in the preview activity's image view once
 * the upload emits.
 */
package com.kuaishou.athena.business.mine;

import io.reactivex.functions.Consumer;

import java.io.File;

final class AvatarPreviewConsumer implements Consumer {
    private final AvatarPreviewActivity activity;
    private final File file;

    @Override
    public final void accept(Object o) {
        AvatarPreviewActivity activity = this.activity;
        File file = this.file;
        // The emitted value is ignored; the preview shows the file captured at construction.
        activity.preview.bindFile(file, 0, 0);
    }

    AvatarPreviewConsumer(AvatarPreviewActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

}

/*
 * Maps a picked avatar file to the upload request. The file is sent as the multipart "head" part,
 * the preview is updated with that file when the response arrives, and the result is unwrapped for
 * the steps downstream.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.utils.MultipartUtils;

import io.reactivex.functions.Function;

import java.io.File;

final class AvatarUploader implements Function {
    private final AvatarPreviewActivity activity;

    @Override
    public final Object apply(Object o) {
        AvatarPreviewActivity activity = this.activity;
        File file = (File) o;
        // Only the image part and the current user's existing description are filled; every other
        // field is null or false.
        return KwaiApp.getApiService().updateUserInfo(null, MultipartUtils.createFilePart("head", file, "image/*"), null, null, null,
                KwaiApp.currentUser.desc, null, false)
                .doOnNext(new AvatarPreviewConsumer(activity, file)).map(new ResultUnwrapper<>());
    }

    AvatarUploader(AvatarPreviewActivity activity) {
        this.activity = activity;
    }

}

/*
 * Turns a picked image file into an upload. The file goes out as the "backgroundImage" multipart
 * part, and the result is unwrapped with ResultUnwrapper. Each response first previews the local
 * file through UploadBackImageConsumer.
 */
package com.kuaishou.athena.business.mine.presenter;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.response.UploadBackImageResponse;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.utils.MultipartUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

final class UploadBackImageFunction implements Function<File, Observable<UploadBackImageResponse>> {
    private final ProfileBackImagePresenter presenter;

    UploadBackImageFunction(ProfileBackImagePresenter profileBackImagePresenter) {
        this.presenter = profileBackImagePresenter;
    }

    @Override
    public final Observable<UploadBackImageResponse> apply(File file) {
        ProfileBackImagePresenter presenter = this.presenter;
        // EditBackgroundClickListener runs this inside flatMap, so each picked file starts one
        // upload whose response reaches onBackImageUploaded after the preview.
        return KwaiApp.getApiService().updateBackground(MultipartUtils.createFilePart("backgroundImage", file, "image/*")).map(new ResultUnwrapper<>()).doOnNext(new UploadBackImageConsumer(presenter, file));
    }
}

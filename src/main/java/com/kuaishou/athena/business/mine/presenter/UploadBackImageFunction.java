package com.kuaishou.athena.business.mine.presenter;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.utils.MultipartUtils;

import io.reactivex.functions.Function;

import java.io.File;

final class UploadBackImageFunction implements Function {
    private final ProfileBackImagePresenter presenter;

    UploadBackImageFunction(ProfileBackImagePresenter profileBackImagePresenter) {
        this.presenter = profileBackImagePresenter;
    }

    @Override
    public final Object apply(Object obj) {
        ProfileBackImagePresenter presenter = this.presenter;
        File file = (File) obj;
        return KwaiApp.getApiService().updateBackground(MultipartUtils.createFilePart("backgroundImage", file, "image/*")).map(new ResultUnwrapper<>()).doOnNext(new UploadBackImageConsumer(presenter, file));
    }
}

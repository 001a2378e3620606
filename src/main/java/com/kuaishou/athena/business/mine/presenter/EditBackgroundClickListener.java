/*
 * Starts the background change: picks and crops an image, uploads it through
 * UploadBackImageFunction, and hands a successful response to
 * ProfileBackImagePresenter.onBackImageUploaded, while errors go to ErrorToaster.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.ImagePicker;

final class EditBackgroundClickListener implements View.OnClickListener {
    private final ProfileBackImagePresenter presenter;

    EditBackgroundClickListener(ProfileBackImagePresenter profileBackImagePresenter) {
        this.presenter = profileBackImagePresenter;
    }

    @Override
    public final void onClick(View view) {
        ProfileBackImagePresenter presenter = this.presenter;
        ImagePicker.CropOptions cropOptions = new ImagePicker.CropOptions();
        // The 1080:900 crop ratio matches the 1080 by 900 size at which UploadBackImageConsumer
        // later shows the uploaded file.
        cropOptions.aspectX = 1080;
        cropOptions.aspectY = 900;
        // The cast requires the background view's context to be a FragmentActivity; any other
        // context throws ClassCastException here.
        ImagePicker imagePicker = new ImagePicker((FragmentActivity) presenter.bgEdit.getContext());
        imagePicker.cropOptions = cropOptions;
        imagePicker.title = "更换背景图";
        imagePicker.pickImage().flatMap(new UploadBackImageFunction(presenter)).subscribe(ProfileBackImagePresenter::onBackImageUploaded, ErrorToaster::handle);
    }
}

package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.widget.ImagePicker;

import io.reactivex.functions.Function;

/**
 * Lets the user pick (and crop) a new avatar from the preview screen.
 */
final class AvatarPreviewMapper implements Function {
    private final AvatarPreviewActivity activity;

    AvatarPreviewMapper(AvatarPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object options) {
        ImagePicker picker = new ImagePicker(activity);
        picker.cropOptions = (ImagePicker.CropOptions) options;
        picker.title = "更换头像";
        return picker.pickImage();
    }
}

package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.widget.ImagePicker;

import io.reactivex.functions.Function;

/**
 * Lets the user pick (and crop) a new avatar with the given options.
 */
final class AvatarPickerMapper implements Function {
    private final ProfileEditFragment fragment;

    AvatarPickerMapper(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object options) {
        ImagePicker picker = new ImagePicker(fragment.getActivity());
        picker.cropOptions = (ImagePicker.CropOptions) options;
        picker.title = "更换头像";
        return picker.pickImage();
    }
}

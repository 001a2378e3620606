package com.kuaishou.athena.image;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galvivo.uget.R;

/**
 * Load listener of a local thumbnail: a file that cannot be decoded shows the placeholder.
 */
public class ThumbnailLoadCallback extends BaseControllerListener<ImageInfo> {
    private final KwaiImageView view;

    public ThumbnailLoadCallback(KwaiImageView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        view.setPlaceHolderImage(R.drawable.placeholder);
    }
}

/*
 * Connects ImageMsgPresenter to its item view. The constructor finds the image wrapper, image view
 * and progress bar in source by id and assigns them to the presenter's fields, and unbind sets
 * those fields back to null.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class ImageMsgPresenter_ViewBinding implements Unbinder {
    private ImageMsgPresenter target;

    public ImageMsgPresenter_ViewBinding(ImageMsgPresenter target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails here rather than
        // leaving a null field.
        target.imageWrapper = Utils.findRequiredViewAsType(source, R.id.image_wrapper, "field 'imageWrapper'", ViewGroup.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", KwaiImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ImageMsgPresenter target = this.target;
        // A second unbind throws IllegalStateException because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageWrapper = null;
        target.imageView = null;
        target.progressBar = null;
    }
}

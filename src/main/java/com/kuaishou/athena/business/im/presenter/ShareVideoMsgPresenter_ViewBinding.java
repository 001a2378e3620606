/*
 * Wires ShareVideoMsgPresenter's three view fields from an inflated view and clears them again.
 * Each lookup is required and typed, so a missing id or a wrong view class throws during
 * construction. unbind nulls all three fields, which makes the presenter's onBind return early
 * through its imageWrapper null check.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class ShareVideoMsgPresenter_ViewBinding implements Unbinder {
    private ShareVideoMsgPresenter target;

    public ShareVideoMsgPresenter_ViewBinding(ShareVideoMsgPresenter target, View source) {
        this.target = target;

        target.imageWrapper = Utils.findRequiredViewAsType(source, R.id.image_wrapper, "field 'imageWrapper'", ViewGroup.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", KwaiImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ShareVideoMsgPresenter target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageWrapper = null;
        target.imageView = null;
        target.progressBar = null;
    }
}

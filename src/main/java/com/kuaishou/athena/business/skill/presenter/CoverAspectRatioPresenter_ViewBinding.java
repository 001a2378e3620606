/*
 * Connects CoverAspectRatioPresenter's imageView field to the feed_cover view in a given layout,
 * and on unbind nulls that field and drops the presenter reference.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class CoverAspectRatioPresenter_ViewBinding implements Unbinder {
    private CoverAspectRatioPresenter target;

    public CoverAspectRatioPresenter_ViewBinding(CoverAspectRatioPresenter coverAspectRatioPresenter, View view) {
        this.target = coverAspectRatioPresenter;
        // findRequiredView fails with an error naming the field if the layout lacks feed_cover.
        coverAspectRatioPresenter.imageView = Utils.findRequiredView(view, R.id.feed_cover, "field 'imageView'");
    }

    @Override
    public void unbind() {
        CoverAspectRatioPresenter coverAspectRatioPresenter = this.target;
        if (coverAspectRatioPresenter == null) {
            // A second unbind lands here because the first one already nulled the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        coverAspectRatioPresenter.imageView = null;
    }
}

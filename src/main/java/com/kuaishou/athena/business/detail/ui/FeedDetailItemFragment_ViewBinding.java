/*
 * Binds the fragment's bottom padding view by id for ButterKnife and clears that field again on
 * unbind.
 */
package com.kuaishou.athena.business.detail.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class FeedDetailItemFragment_ViewBinding implements Unbinder {
    private FeedDetailItemFragment fragment;

    public FeedDetailItemFragment_ViewBinding(FeedDetailItemFragment feedDetailItemFragment, View view) {
        this.fragment = feedDetailItemFragment;
        // findRequiredView throws if the layout lacks this id, naming the field in its message.
        feedDetailItemFragment.mBottomPaddingView = Utils.findRequiredView(view, R.id.zhanwei, "field 'mBottomPaddingView'");
    }

    @Override
    public void unbind() {
        FeedDetailItemFragment feedDetailItemFragment = this.fragment;
        // A second unbind throws, because the first one clears the fragment reference.
        if (feedDetailItemFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        feedDetailItemFragment.mBottomPaddingView = null;
    }
}

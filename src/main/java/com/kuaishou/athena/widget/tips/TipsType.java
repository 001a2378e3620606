/*
 * Maps each kind of overlay to the layout resource it inflates, and builds TipsView instances from
 * that layout. Tips uses each constant's ordinal as the overlay's view id, so reordering the
 * constants changes those ids.
 */
package com.kuaishou.athena.widget.tips;

import android.content.Context;

import com.galvivo.uget.R;

public enum TipsType {
    LOADING_HOME(R.layout.tips_home_loading),
    LOADING_HOME_FAILED(R.layout.tips_home_loading_failed),
    EMPTY_HOME(R.layout.tips_home_empty),
    LOADING_CHANNEL(R.layout.tips_channel_loading),
    LOADING_CHANNEL_FAILED(R.layout.tips_channel_empty),
    EMPTY_CHANNEL(R.layout.tips_channel_empty),
    LOADING(R.layout.tips_loading),
    LOADING_FAILED(R.layout.tips_loading_failed),
    EMPTY_WORKS(R.layout.tips_profile_empty_works),
    EMPTY_COLLECTS(R.layout.tips_profile_empty_collects),
    EMPTY(R.layout.tips_empty),
    EMPTY_GET(R.layout.tips_get_empty),
    PROFILE_FAILED(R.layout.tips_profile_failed);

    protected int mLayoutRes;

    private TipsType(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    /**
     * Builds an overlay that hides the target while shown, which is TipsView's default.
     */
    protected final TipsView createTips(final Context context) {
        return new TipsView(context, mLayoutRes);
    }

    /**
     * Passing false for hideTarget leaves the target visible under the overlay.
     */
    protected final TipsView createTips(final Context context, boolean hideTarget) {
        return new TipsView(context, mLayoutRes, hideTarget);
    }

}

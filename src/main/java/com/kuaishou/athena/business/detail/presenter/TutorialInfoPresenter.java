/*
 * Shows one tutorial item's caption in the description view, with grey text for locked feeds and
 * white otherwise. The playing hint is visible only when the item equals the playingFeed read from
 * params. Every view is null-checked before use.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

import java.util.Map;

public class TutorialInfoPresenter extends Presenter {

    @BindView(R.id.playing_hint_container)
    View mPlayingHintContainer;
    @BindView(R.id.description)
    TextView mDescription;

    FeedInfo feedInfo;

    /**
     * Map supplied at bind time. Under "playingFeed" it may hold the FeedInfo that is currently
     * playing.
     */
    Map<String, Object> params;

    private FeedInfo playingFeed;

    @Override
    protected final void onBind() {
        if (params != null) {
            // A value of any other type under this key throws ClassCastException. When params is
            // null, playingFeed keeps whatever it was at the previous bind.
            playingFeed = (FeedInfo) params.get("playingFeed");
        }
        if (feedInfo != null && feedInfo.mLocked) {
            if (mDescription != null) {
                // 0xFFC6C6C6 is an opaque grey; the other branch uses opaque white. A null
                // feedInfo takes the white branch.
                mDescription.setTextColor(0xFFC6C6C6);
            }
        } else {
            if (mDescription != null) {
                mDescription.setTextColor(0xFFFFFFFF);
            }
        }

        if (feedInfo != null) {
            if (mDescription != null) {
                mDescription.setText(feedInfo.mCaption);
            }
        }

        // The match uses FeedInfo.equals. The hint is hidden when either feed is null.
        if (feedInfo != null && playingFeed != null && playingFeed.equals(feedInfo)) {
            if (mPlayingHintContainer != null) {
                mPlayingHintContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPlayingHintContainer != null) {
                mPlayingHintContainer.setVisibility(View.GONE);
            }
        }
    }
}

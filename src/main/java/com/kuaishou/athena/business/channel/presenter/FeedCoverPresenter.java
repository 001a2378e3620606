/*
 * Sizes and fills the feed cover image from the bound FeedInfo. A fixed height-to-width ratio is
 * used when one was given; otherwise the feed's own ratio is used, capped at 16:9. The byte
 * constructor ignores its argument and turns on the bubble with no fixed ratio.
 */
package com.kuaishou.athena.business.channel.presenter;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiFeedCoverImageView;
import com.kuaishou.athena.model.FeedInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

@SuppressWarnings("deprecation")
public class FeedCoverPresenter extends Presenter {


    @BindView(R.id.feed_cover) KwaiFeedCoverImageView mCoverView;
    FeedInfo feed;
    float fixedRatio;
    boolean enableBubble;



    public FeedCoverPresenter() {
        this(0f);
    }

    public FeedCoverPresenter(float ratio) {
        this(ratio, false);
    }
    public FeedCoverPresenter(byte enable) {
        this(0f, true);
    }

    public FeedCoverPresenter(float ratio, boolean enableBubble) {
        fixedRatio = ratio;
        this.enableBubble = enableBubble;
    }

    @Override
    protected final void onBind() {
        if (feed != null) {
            float ratio;
            if (fixedRatio > 0f) {
                ratio = fixedRatio;
            } else {
                // A 1080 by 1920 feed gives 1.78, which the cap lowers to 1.7777778, so
                // setAspectRatio receives 0.5625 as width over height. A zero width gives
                // infinity, which the cap also catches.
                ratio = (float) feed.getHeight() / (float) feed.getWidth();
                // height to width is capped at 16:9
                if (ratio > 1.7777778f) {
                    ratio = 1.7777778f;
                }
            }
            mCoverView.setAspectRatio(1.0f / ratio);
            mCoverView.setEnableBubble(enableBubble);
            mCoverView.setFeedInfo(feed);
        }
    }
}

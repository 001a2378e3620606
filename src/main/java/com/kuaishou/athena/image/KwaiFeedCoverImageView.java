package com.kuaishou.athena.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.kuaishou.athena.model.FeedInfo;

/**
 * The cover image of a feed in a grid. With the bubble enabled, the feed's own colour fills the
 * cover until its thumbnail has loaded.
 */
public class KwaiFeedCoverImageView extends KwaiImageView {
    private boolean enableBubble;

    public KwaiFeedCoverImageView(Context context) {
        super(context);
    }

    public KwaiFeedCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableBubble(boolean enableBubble) {
        this.enableBubble = enableBubble;
    }

    public void setFeedInfo(FeedInfo feed) {
        setPlaceHolderImage(new ColorDrawable(enableBubble ? feed.getColor() : Color.TRANSPARENT));
        bindUrls(feed.getThumbnailUrls());
    }
}

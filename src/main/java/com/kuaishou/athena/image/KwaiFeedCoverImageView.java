package com.kuaishou.athena.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The cover image of a feed in a grid.
 */
public class KwaiFeedCoverImageView extends KwaiImageView {
    public KwaiFeedCoverImageView(Context context) {
        super(context);
    }

    public KwaiFeedCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

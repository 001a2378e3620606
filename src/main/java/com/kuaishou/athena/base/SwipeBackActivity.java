package com.kuaishou.athena.base;

import android.os.Bundle;

import com.kuaishou.athena.widget.swipe.SwipeLayout;
import com.kuaishou.athena.widget.swipe.SwipeLayoutFactory;

/**
 * An activity that the user closes by swiping its content to the right. The content set in
 * onCreate is wrapped in swipeLayout afterwards, unless isSwipeBackEnabled() says no.
 */
public abstract class SwipeBackActivity extends BaseActivity {
    public SwipeLayout swipeLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipeBackEnabled()) {
            swipeLayout = SwipeLayoutFactory.attach(this);
        }
    }

    /**
     * Whether swipe-back is on for this screen (WebViewActivity turns it off by intent extra).
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }
}

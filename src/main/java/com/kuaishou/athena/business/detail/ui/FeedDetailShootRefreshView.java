/*
 * Refresh indicator made of a spinner and a text. While the user pulls, the text fades in with the
 * pull progress and the spinner appears once progress reaches 1. Starting a refresh spins it and
 * fades the text out over 150 ms. The refreshing flag stays true until resetRefresh, so pulls in
 * between don't change the text or the spinner's visibility.
 */
package com.kuaishou.athena.business.detail.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kuaishou.athena.widget.refresh.IRefreshStatus;
import com.kuaishou.athena.widget.refresh.ShootRefreshView;
import com.galvivo.uget.R;

public class FeedDetailShootRefreshView extends LinearLayout implements IRefreshStatus {

    ShootRefreshView refreshView;
    private View refreshText;
    private boolean refreshing;

    public FeedDetailShootRefreshView(Context context) {
        super(context);
    }

    public FeedDetailShootRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Looked up after inflation, so these fields are null until onFinishInflate runs.
        refreshView = (ShootRefreshView) findViewById(R.id.slide_play_refresh_view);
        refreshText = findViewById(R.id.slide_play_refresh_text);
    }

    @Override
    public void resetRefresh() {
        refreshing = false;
        refreshView.reset();
    }

    @Override
    public void startRefresh() {
        refreshing = true;
        refreshView.refresh();

        try {
            // Fades from the current alpha rather than 1, so partly faded text doesn't jump first.
            ObjectAnimator o = ObjectAnimator.ofFloat(refreshText, "alpha", new float[]{refreshText.getAlpha(), 0F});
            o.setDuration(150);
            o.start();
        } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void stopRefresh() {
        // Only cancels the spinner's animation; refreshing stays true until resetRefresh.
        refreshView.animator.cancel();
    }

    @Override
    public void onPullProgress(float pullDistance, float pullProgress) {
        new StringBuilder("pullDistance:").append(pullDistance).append(";pullProgress:").append(pullProgress);

        // For example, at progress 0.5 the text is half opaque and the spinner hidden; at 1.2 the
        // text is fully opaque and the spinner shown.
        if (!refreshing) {
            if (pullProgress < 1.0F) {
                refreshText.setAlpha(pullProgress / 1F);
                refreshView.setVisibility(View.INVISIBLE);
            } else {
                refreshText.setAlpha(1F);
                refreshView.setVisibility(View.VISIBLE);
            }
        }

        // The spinner gets the progress shifted down by one, so 0.5 becomes -0.5 and a full pull
        // becomes 0; this also runs while refreshing.
        refreshView.setPullProgress(pullDistance, pullProgress - 1);
    }

}

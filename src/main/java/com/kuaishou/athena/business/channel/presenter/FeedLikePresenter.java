/*
 * Writes the like count of the bound FeedInfo into the count text view, and does nothing while
 * feed is null.
 */
package com.kuaishou.athena.business.channel.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

@SuppressWarnings("deprecation")
public class FeedLikePresenter extends Presenter {
    @BindView(R.id.like_icon)ImageView mLikeIv;
    @BindView(R.id.like_count)TextView mLikeCount;
    FeedInfo feed;

    @Override
    protected final void onCreate() {
        super.onCreate();
    }
    @Override
    protected final void onBind() {
        if (feed != null) {
           // String.valueOf gives the plain decimal number, so 1200 is shown as "1200".
           mLikeCount.setText(String.valueOf(feed.mLikeCnt));
        }
    }
}

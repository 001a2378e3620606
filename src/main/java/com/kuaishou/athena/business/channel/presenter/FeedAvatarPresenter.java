/*
 * Fills the avatar image and author name views from the bound FeedInfo. PresenterInjector sets
 * feed from the injection source, and onBind changes nothing while it is null.
 */
package com.kuaishou.athena.business.channel.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.FeedInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

@SuppressWarnings("deprecation")
public class FeedAvatarPresenter extends Presenter {
    @BindView(R.id.avatar_name)TextView mAvatarName;

    @BindView(R.id.avatar)KwaiImageView mAvatarIv;
    FeedInfo feed;


    @Override
    protected final void onBind() {
        if (feed != null) {
            mAvatarIv.bindUrls(feed.getAuthorAvatarUrls());
            mAvatarName.setText(feed.getAuthorName());
        }
    }
}

/*
 * Opens the feed detail screen for the item shared in a ShareVideoMsgPresenter card when the view
 * is clicked. A FeedDetailRequest for the card's itemId is registered in SourceRegistry under the
 * presenter. Only the returned key travels in the intent, and the detail activity looks the
 * request up through it.
 */
package com.kuaishou.athena.business.im.presenter;

import android.content.Intent;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.detail.player.SourceRegistry;
import com.kuaishou.athena.business.detail.api.FeedDetailRequest;
import com.kuaishou.athena.business.detail.ui.FeedDetailActivity;

import org.parceler.Parcels;

final class OpenFeedDetailClickListener implements View.OnClickListener {
    private final ShareVideoMsgPresenter presenter;

    OpenFeedDetailClickListener(ShareVideoMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ShareVideoMsgPresenter presenter = this.presenter;
        String key = SourceRegistry.register(presenter, new FeedDetailRequest(presenter.card.itemId));
        FeedDetailActivity.PhotoDetailParam feedDetailParam = new FeedDetailActivity.PhotoDetailParam(null, key);
        Intent intent = new Intent(presenter.getContext(), FeedDetailActivity.class);
        // The detail screen gets the source code 6 under "key_from" and the Parceler-wrapped
        // parameter, which carries only the key, under "PHOTO".
        intent.putExtra("key_from", 6);
        intent.putExtra("PHOTO", Parcels.wrap(feedDetailParam));
        // Required because the activity is started from the application context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KwaiApp.getInstance().startActivity(intent);
    }
}

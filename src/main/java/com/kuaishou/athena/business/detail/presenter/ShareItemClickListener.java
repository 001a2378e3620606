/*
 * Shares the feed through one channel when its row is tapped. It assembles the title, summary,
 * link and thumbnail into ShareParams and converts them into a ShareRequest. The request carries
 * the content, an optional image and a pending result holding the item id and a ShareCallback, and
 * is handed to the channel. After the channel call the dialog is dismissed and the chosen channel
 * id is logged as PHOTO_SHARE_CHANNEL.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.share.ShareChannel;
import com.kuaishou.athena.share.ShareRequest;
import com.kwai.kanas.core.log.KanasLog;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

final class ShareItemClickListener implements View.OnClickListener {
    private final DetailNormalPresenter.SharePresenter presenter;
    private final ShareChannel channel;
    private final DialogInterface dialog;

    @Override
    public final void onClick(View v) {
        final DetailNormalPresenter.SharePresenter presenter = this.presenter;
        ShareChannel channel = this.channel;
        DialogInterface dialog = this.dialog;
        // When tags exist, the first one is wrapped in hashes and prepended to the title; a tag
        // dance makes the title start with #dance#, and with no tags the prefix is empty.
        String prefix = !CollectionUtils.isEmpty(presenter.feedInfo.mTagInfos) ? String.format("#%s#", presenter.feedInfo.mTagInfos.get(0).mTag) : "";
        ShareRequest.ShareParams builder = new ShareRequest.ShareParams();
        builder.title = prefix + "我在UGet找到了一个酷炫的技能，快来跟我一起get！";
        builder.summary = "你热爱的，都在这里";
        builder.url = UrlHelper.buildUrl("/html/UGet/app/share/index.html") + "?feedId=" + presenter.feedInfo.mItemId;
        // Assumes the feed has a thumbnail with at least one URL.
        builder.imageUrl = presenter.feedInfo.mThumbnailInfo.mUrls.get(0).getUrl();
        String itemId = presenter.feedInfo.mItemId;
        ShareCallback shareCallback = new ShareCallback(presenter);
        builder.data = itemId;
        builder.callback = shareCallback;
        ShareRequest shareInfo = new ShareRequest((byte) 0);
        shareInfo.content = new ShareRequest.ShareContent(builder.title, builder.summary, builder.url);
        // an image section is only attached when some image source was given
        if (!StringUtils.isEmpty(builder.imageUrl) || builder.file != null || builder.bitmap != null
                || builder.resId != 0 || builder.thumbnail != null) {
            ShareRequest.ShareImage image = new ShareRequest.ShareImage();
            image.url = builder.imageUrl;
            image.localUrl = builder.file == null ? null : builder.file.getAbsolutePath();
            image.bitmap = builder.bitmap;
            image.resId = builder.resId;
            image.thumbnail = builder.thumbnail;
            shareInfo.image = image;
        }
        // The callback was assigned just above, so the pending result is always attached, carrying
        // ShareCallback with the item id as its data.
        if (builder.callback != null) {
            ShareRequest.PendingResult callbackInfo = new ShareRequest.PendingResult();
            callbackInfo.callback = builder.callback;
            callbackInfo.data = builder.data;
            shareInfo.result = callbackInfo;
        }
        channel.share(presenter.getActivity(), shareInfo);
        if (dialog != null) {
            dialog.dismiss();
        }
        Bundle params = new Bundle();
        // The channel id is logged after the dismissal, whether or not the share later completes.
        params.putString("channel", channel.getChannelId());
        KanasLog.logEvent("PHOTO_SHARE_CHANNEL", params);
    }

    ShareItemClickListener(final DetailNormalPresenter.SharePresenter presenter, final ShareChannel channel, final DialogInterface dialog) {
        this.presenter = presenter;
        this.channel = channel;
        this.dialog = dialog;
    }
}

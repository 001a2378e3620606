package com.kuaishou.athena.business.detail.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.share.ShareChannel;
import com.kuaishou.athena.share.ShareInfo;
import com.kwai.kanas.core.log.KanasLog;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

/**
 * Builds the share payload for one channel when its entry is tapped, shares it, closes the dialog
 * and logs the channel.
 */
final class ShareItemClickListener implements View.OnClickListener {
    private final DetailNormalPresenter.SharePresenter presenter;
    private final ShareChannel channel;
    private final DialogInterface dialog;

    @Override
    public final void onClick(View v) {
        final DetailNormalPresenter.SharePresenter presenter = this.presenter;
        ShareChannel channel = this.channel;
        DialogInterface dialog = this.dialog;
        // The first tag, if any, is wrapped in hashes and put before the title; e.g. tag "dance"
        // gives "#dance#" followed by the fixed text. No tags gives no prefix.
        String prefix = !CollectionUtils.isEmpty(presenter.feedInfo.mTagInfos) ? String.format("#%s#", presenter.feedInfo.mTagInfos.get(0).mTag) : "";
        ShareInfo.Builder builder = new ShareInfo.Builder();
        builder.title = prefix + "我在UGet找到了一个酷炫的技能，快来跟我一起get！";
        builder.description = "你热爱的，都在这里";
        // The item id is appended as is, e.g. id 42 gives ".../index.html?feedId=42".
        builder.url = UrlHelper.buildUrl("/html/UGet/app/share/index.html") + "?feedId=" + presenter.feedInfo.mItemId;
        // Requires at least one thumbnail URL; the first one becomes the share image.
        builder.imageUrl = presenter.feedInfo.mThumbnailInfo.mUrls.get(0).getUrl();
        String itemId = presenter.feedInfo.mItemId;
        ShareCallback shareCallback = new ShareCallback(presenter);
        // The item id travels with the callback as its id.
        builder.callbackId = itemId;
        builder.callback = shareCallback;
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.webPage = new ShareInfo.WebPage(builder.title, builder.description, builder.url);
        // an image section is only attached when some image source was given
        if (!StringUtils.isEmpty((CharSequence) builder.imageUrl) || builder.imageFile != null || builder.imageBitmap != null
                || builder.imageResId != 0 || builder.imageThumb != null) {
            ShareInfo.Image image = new ShareInfo.Image();
            image.url = builder.imageUrl;
            image.path = builder.imageFile == null ? null : builder.imageFile.getAbsolutePath();
            image.bitmap = builder.imageBitmap;
            image.resId = builder.imageResId;
            image.thumb = builder.imageThumb;
            shareInfo.image = image;
        }
        // Always true here, since a callback was set above, so every share carries callback info.
        if (builder.callback != null) {
            ShareInfo.CallbackInfo callbackInfo = new ShareInfo.CallbackInfo();
            callbackInfo.callback = builder.callback;
            callbackInfo.id = builder.callbackId;
            shareInfo.callbackInfo = callbackInfo;
        }
        channel.share(presenter.getActivity(), shareInfo);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Logged on tap, right after the share call, independent of the share callback.
        Bundle params = new Bundle();
        params.putString("channel", channel.getChannelId());
        KanasLog.logEvent("PHOTO_SHARE_CHANNEL", params);
    }

    ShareItemClickListener(final DetailNormalPresenter.SharePresenter presenter, final ShareChannel channel, final DialogInterface dialog) {
        this.presenter = presenter;
        this.channel = channel;
        this.dialog = dialog;
    }
}

/*
 * Shows a shared-video card message as a thumbnail whose size is computed from the card's width
 * and height within bounds taken from dimension resources. onCreate reads the max and min image
 * sizes, which onBind then uses to size the image view before loading the thumbnail URL. onBind
 * acts only on a StringMessage with index 1000 whose payload is a CustomMsgInfo. It also wires
 * touch, click and long-click listeners, and each of them receives this presenter.
 */
package com.kuaishou.athena.business.im.presenter;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kuaishou.athena.business.im.model.CustomMsgInfo;
import com.kuaishou.athena.business.im.model.ShareVideoCard;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.internal.util.ImageSizeUtil;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.StringMessage;
import com.galvivo.uget.R;

public class ShareVideoMsgPresenter extends RecyclerPresenter {

    @BindView(R.id.image_wrapper)
    ViewGroup imageWrapper;

    @BindView(R.id.image)
    KwaiImageView imageView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    private int maxImageSize;
    private int minImageSize;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // onBind reads these pixel sizes, so they have to be set before any bind.
        maxImageSize = getResources().getDimensionPixelSize(R.dimen.message_image_max_size);
        minImageSize = getResources().getDimensionPixelSize(R.dimen.message_image_min_size);
    }

    @Override
    protected final void onBind() {
        // Also returns early when imageWrapper is null, which is the state the view binding's
        // unbind leaves behind.
        if (this.message == null || !(this.message instanceof StringMessage) || ((StringMessage) this.message).index != 1000 || ((StringMessage) this.message).payload == null || !(((StringMessage) this.message).payload instanceof CustomMsgInfo) ||
            imageWrapper == null) {
            return;
        }
        // The payload's data is cast to ShareVideoCard without a check, so an index-1000 message
        // carrying any other type throws ClassCastException here.
        card = ((ShareVideoCard) ((CustomMsgInfo)((StringMessage) this.message).payload).data);
        // When computeState() equals 0, the progress bar is shown and the same flag is passed to
        // the touch listener.
        final boolean resend = this.message.computeState() == 0;
        progressBar.setVisibility(resend ? View.VISIBLE : View.GONE);

        // Both axes share the same max bound and the same min bound; the returned x and y become
        // the view's width and height.
        Point scaleSize = ImageSizeUtil.getDisplaySize(card.width, card.height, maxImageSize, maxImageSize, minImageSize, minImageSize);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        params.height = scaleSize.y;
        params.width = scaleSize.x;
        imageView.setLayoutParams(params);
        imageView.bindUrl(card.thumbnailUrl);

        imageView.setOnTouchListener(new ShareVideoTouchListener(this, resend));
        imageView.setOnClickListener(new OpenFeedDetailClickListener(this));
        imageView.setOnLongClickListener(new ShareVideoLongClickListener(this));
    }

    final Drawable getMaskDrawable(BaseMessage imMessage) {
        // The send-side mask is chosen when the current user's id equals the message sender;
        // otherwise the receiver mask is used.
        return getActivity().getResources().getDrawable(KwaiApp.currentUser.getId().equals(imMessage.getSender()) ? R.drawable.message_image_mask_send : R.drawable.message_image_mask_receiver);
    }

    AlbumItemListener listener;

    /**
     * Set on each onBind that passes the guard.
     */
    ShareVideoCard card;

    BaseMessage message;
}

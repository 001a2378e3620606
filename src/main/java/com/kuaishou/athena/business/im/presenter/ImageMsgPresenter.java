/*
 * Renders an image message in a chat list. onCreate reads size bounds from dimension resources,
 * and onBind sizes the image view from the message's width and height, loads the picture and wires
 * the touch, click and long-click listeners. While the computed state is 0, it also shows upload
 * progress read from UploadProgressCache and overlays a mask that depends on whether the current
 * user sent the message.
 */
package com.kuaishou.athena.business.im.presenter;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.chattask.ChatImageUtils;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.internal.UploadProgressCache;
import com.kwai.imsdk.internal.util.ImageSizeUtil;
import com.kwai.imsdk.internal.util.MessageKeyUtils;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ImageMessage;
import com.galvivo.uget.R;

public class ImageMsgPresenter extends RecyclerPresenter {
    @BindView(R.id.image_wrapper)
    ViewGroup imageWrapper;
    @BindView(R.id.image)
    KwaiImageView imageView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * These pixel bounds are read once in onCreate and used for both axes when sizing each image,
     * so onCreate has to run before onBind.
     */
    private int maxSize, minSize;

    BaseMessage message;
    AlbumItemListener messageHelper;

    @Override
    protected final void onCreate() {
        super.onCreate();

        maxSize = getResources().getDimensionPixelSize(R.dimen.message_image_max_size);
        minSize = getResources().getDimensionPixelSize(R.dimen.message_image_min_size);
    }

    @Override
    protected final void onBind() {
        // Any other kind of message, or an unbound wrapper view, leaves the row untouched.
        if (message == null || !(message instanceof ImageMessage) || imageWrapper == null) {
            return;
        }
        final ImageMessage imageMessage = (ImageMessage) message;
        final boolean isSending = message.computeState() == 0;
        progressBar.setVisibility(isSending ? View.VISIBLE : View.GONE);
        imageView.setForegroundDrawable(isSending ? getMaskDrawable(imageMessage) : null);

        if (isSending) {
            UploadProgressCache albumUploadProgress = UploadProgressCache.getInstance();
            String key = MessageKeyUtils.getMessageKey(message);
            // A key missing from the progress map gives -1. The value is then scaled by 0.9 and
            // truncated, so 50 becomes 45 and -1 becomes 0.
            float p = albumUploadProgress.progressMap.containsKey(key) ? albumUploadProgress.progressMap.get(key).floatValue() : -1.0f;
            int progress = (int) ((double) p * 0.9f);
            progressBar.setProgress(progress);
        }

        // Set size
        Point p = ImageSizeUtil.getDisplaySize(((ImageMessage) message).getWidth(), ((ImageMessage) message).getHeight(),
                maxSize, maxSize, minSize, minSize);

        // The cast requires the image view's parent to supply margin layout params. Width and
        // height are replaced with the computed size, and the same size is passed to the image
        // load.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        params.height = p.y;
        params.width = p.x;

        imageView.setLayoutParams(params);
        ChatImageUtils.loadImage(imageMessage, imageView, p);
        imageView.setOnTouchListener(new ImageMsgTouchListener(this, imageMessage, isSending));
        imageView.setOnClickListener(new ImageMsgClickListener(this));
        imageView.setOnLongClickListener(new ImageMsgLongClickListener(this));
    }

    /**
     * Picks the sender-side mask when the current user's id equals the message sender, and the
     * receiver-side mask otherwise.
     */
    final Drawable getMaskDrawable(ImageMessage imageMessage) {
        return getContext().getResources().getDrawable(KwaiApp.currentUser.getId().equals(imageMessage.getSender())
                ? R.drawable.message_image_mask_send : R.drawable.message_image_mask_receiver);
    }
}

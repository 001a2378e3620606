/*
 * Shows a pressed mask over an image message. On touch down, the presenter's mask drawable goes
 * into the image view's foreground. On up or cancel, the mask is kept only when highlight is set
 * and is removed otherwise.
 */
package com.kuaishou.athena.business.im.presenter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.kuaishou.athena.image.KwaiImageView;
import com.kwai.imsdk.message.ImageMessage;

final class ImageMsgTouchListener implements View.OnTouchListener {
    private final boolean highlight;
    private final ImageMessage message;
    private final ImageMsgPresenter presenter;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageMsgPresenter presenter = this.presenter;
        ImageMessage message = this.message;
        boolean highlight = this.highlight;
        KwaiImageView kwaiImageView;
        Drawable drawable;
        // 0 = ACTION_DOWN, 1 = ACTION_UP, 3 = ACTION_CANCEL
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            kwaiImageView = presenter.imageView;
            drawable = presenter.getMaskDrawable(message);
        } else {
            if (event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP) {
                // Moves and any other actions leave the foreground as it is.
                return false;
            }

            kwaiImageView = presenter.imageView;
            // highlight is fixed at construction, so the mask kept after release follows the value
            // given when the listener was made.
            drawable = highlight ? presenter.getMaskDrawable(message) : null;
        }

        kwaiImageView.setForegroundDrawable(drawable);
        // Returning false lets the view's own touch handling still run, so the click and
        // long-click listeners receive the gesture.
        return false;
    }

    ImageMsgTouchListener(ImageMsgPresenter presenter, ImageMessage message, boolean highlight) {
        this.presenter = presenter;
        this.message = message;
        this.highlight = highlight;
    }
}

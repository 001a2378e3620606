/*
 * Shows a pressed mask on a shared-video message. Touch down puts the presenter's mask drawable in
 * the image view's foreground. Up or cancel keeps the mask only when highlight is set and clears
 * it otherwise.
 */
package com.kuaishou.athena.business.im.presenter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.kuaishou.athena.image.KwaiImageView;

final class ShareVideoTouchListener implements View.OnTouchListener {
    private final boolean highlight;
    private final ShareVideoMsgPresenter presenter;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ShareVideoMsgPresenter presenter = this.presenter;
        boolean highlight = this.highlight;
        KwaiImageView kwaiImageView;
        Drawable drawable;
        // 0 = ACTION_DOWN, 1 = ACTION_UP, 3 = ACTION_CANCEL
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            kwaiImageView = presenter.imageView;
            drawable = presenter.getMaskDrawable(presenter.message);
        } else {
            if (event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP) {
                // Other actions, such as moves, leave the foreground unchanged.
                return false;
            }

            kwaiImageView = presenter.imageView;
            // The message is read from the presenter at each touch, so a rebound message gets its
            // own mask.
            drawable = highlight ? presenter.getMaskDrawable(presenter.message) : null;
        }

        kwaiImageView.setForegroundDrawable(drawable);
        return false;
    }

    ShareVideoTouchListener(ShareVideoMsgPresenter presenter, boolean highlight) {
        this.presenter = presenter;
        this.highlight = highlight;
    }
}

/*
 * On a tap, measures the view's on-screen bounds and hands them, with the message, to the
 * presenter's helper for preview.
 */
package com.kuaishou.athena.business.im.presenter;

import android.graphics.Rect;
import android.view.View;

final class ImageMsgClickListener implements View.OnClickListener {
    private final ImageMsgPresenter presenter;

    @Override
    public final void onClick(View v) {
        ImageMsgPresenter presenter = this.presenter;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Example: a 200x150 view at screen position (40, 300) gives left 40, top 300, right 240
        // and bottom 450.
        Rect cPos = new Rect();
        cPos.top = location[1];
        cPos.bottom = cPos.top + v.getHeight();
        cPos.left = location[0];
        cPos.right = cPos.left + v.getWidth();
        if (presenter.messageHelper != null) {
            presenter.messageHelper.onItemPreview(presenter.message, cPos);
        }
    }

    ImageMsgClickListener(ImageMsgPresenter presenter) {
        this.presenter = presenter;
    }
}

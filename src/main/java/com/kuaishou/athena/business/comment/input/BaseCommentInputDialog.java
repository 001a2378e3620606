/*
 * Sets up a DialogFragment window from protected fields that subclasses set before the dialog is
 * shown. onCreateDialog picks the DialogFragment style and makes the dialog cancelable by a tap
 * outside it. onActivityCreated then sizes the window and centres it. Unless keepBackground is
 * set, it also makes the background transparent and turns off the dim.
 */
package com.kuaishou.athena.business.comment.input;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.velbeno.utility.DisplayUtil;

public class BaseCommentInputDialog extends DialogFragment {
    protected boolean fullScreen;
    protected boolean wrapHeight;
    protected int height;
    protected boolean wrapWidth;
    protected int width;
    protected int style;
    protected boolean keepBackground;

    /**
     * Stores the theme that onCreateDialog passes as the second argument of
     * DialogFragment.setStyle, and returns this for chaining.
     */
    public final BaseCommentInputDialog setStyle(int style) {
        this.style = style;
        return this;
    }

    public final BaseCommentInputDialog setFixedHeight() {
        this.wrapHeight = false;
        return this;
    }

    protected boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        setCancelable(true);
        // 1 is STYLE_NO_TITLE, used for full screen, and 2 is STYLE_NO_FRAME. This must run before
        // super.onCreateDialog builds the dialog.
        setStyle(this.fullScreen ? 1 : 2, this.style);
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        int i = -2;
        Window window = null;
        int layoutHeight;
        Dialog dialog = getDialog();
        super.onActivityCreated(bundle);
        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (window != null) {
            // Height is chosen in this order: WRAP_CONTENT (-2), then a nonzero fixed height, then
            // the full display height of the activity's window.
            if (this.wrapHeight) {
                layoutHeight = -2;
            } else if (this.height != 0) {
                layoutHeight = this.height;
            } else {
                layoutHeight = DisplayUtil.getDisplaySize(getActivity().getWindow()).getHeight();
            }
            if (!this.wrapWidth) {
                // Width is WRAP_CONTENT (-2) when wrapWidth is set; otherwise it is the fixed
                // width, or MATCH_PARENT (-1) when width is 0.
                i = this.width != 0 ? this.width : -1;
            }
            window.setLayout(i, layoutHeight);
            // 17 is Gravity.CENTER.
            window.setGravity(17);
            if (!this.keepBackground) {
                // A ColorDrawable of 0 is fully transparent, and a dim of zero leaves the content
                // behind the dialog undarkened.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0.0f);
            }
        }
    }
}

/*
 * Pins the comment input dialog to the bottom of the screen after the base class has sized it.
 * With slideWithOrientation set, it uses an orientation-aware animation and docks the dialog to
 * the right edge when the owner activity asks for landscape.
 */
package com.kuaishou.athena.business.comment.input;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.galvivo.uget.R;

public class CommentInputDialog extends BaseCommentInputDialog {
    private boolean slideWithOrientation;

    @Override
    public void onActivityCreated(Bundle bundle) {
        boolean landscape = true;
        Window window = null;
        Dialog dialog = this.getDialog();
        super.onActivityCreated(bundle);
        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (window != null) {
            window.setGravity(81);
            Activity ownerActivity = dialog.getOwnerActivity();
            // -1 stands in when there is no owner activity; that value falls through to not
            // landscape.
            int requestedOrientation = ownerActivity == null ? -1 : ownerActivity.getRequestedOrientation();
            // 0 is SCREEN_ORIENTATION_LANDSCAPE and 6 is SENSOR_LANDSCAPE; any other value clears
            // landscape.
            if (requestedOrientation != 0) {
                if (requestedOrientation != 6) {
                    landscape = false;
                }
            }
            window.setWindowAnimations(this.slideWithOrientation ? R.style.Theme_SlideWithOrientation : R.style.Theme_Slide);
            // 81 is BOTTOM|CENTER_HORIZONTAL and 21 is RIGHT|CENTER_VERTICAL. Either value
            // replaces the centre gravity set by the base class.
            window.setGravity((this.slideWithOrientation && landscape) ? 21 : 81);
        }
    }
}

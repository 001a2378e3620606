package com.kuaishou.athena.business.im.kpswitch.util;

import android.app.Activity;
import android.view.View;

/**
 * Switches between the soft keyboard and the panel that takes its place.
 */
public final class PanelSwitchUtil {

    /** Closes the keyboard of the panel's activity and shows the panel. */
    public static void showPanel(View panel) {
        View focus = ((Activity) panel.getContext()).getCurrentFocus();
        if (focus != null) {
            KeyboardUtil.hideKeyboard(focus);
            focus.clearFocus();
        }
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Whether the panel must keep its space while the keyboard is up: in a full-screen window, or a
     * translucent status bar that does not fit the system windows.
     */
    public static boolean isHandledByPlaceholder(boolean isFullScreen, boolean isTranslucentStatus, boolean isFitsSystem) {
        return isFullScreen || (isTranslucentStatus && !isFitsSystem);
    }
}

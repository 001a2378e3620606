/*
 * Tells whether an activity's window has the full-screen flag set in its layout attributes.
 */
package com.kuaishou.athena.business.im.kpswitch.util;

import android.app.Activity;
import android.view.WindowManager;

public final class WindowUtil {

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}

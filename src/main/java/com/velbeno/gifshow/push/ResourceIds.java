package com.velbeno.gifshow.push;

import com.galvivo.uget.R;

/**
 * The app resources that the push notifications use.
 */
public final class ResourceIds {
    public static final class DrawableIds {
        public static final int notification_icon_small = R.drawable.notification_icon_small;
        public static final int notification_icon_large = R.drawable.notification_icon_large;
    }
}

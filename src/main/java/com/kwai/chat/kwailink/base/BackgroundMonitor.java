package com.kwai.chat.kwailink.base;

/** Whether the app that uses the link is in the background. */
public final class BackgroundMonitor {
    private static volatile boolean background;

    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }
}

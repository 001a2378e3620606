package com.kuaishou.athena.business.im.kpswitch.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's layout for the soft keyboard: when it opens, a shown panel is hidden, and
 * the listener hears of each change.
 */
public final class PanelBinder {

    public static void bind(final Activity activity, final View panel, final KeyboardUtil.KeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                // The keyboard covers more than a quarter of the screen; bars cover less.
                boolean nowShowing = content.getRootView().getHeight() - r.bottom > content.getRootView().getHeight() / 4;
                if (nowShowing != showing) {
                    showing = nowShowing;
                    if (showing && panel.getVisibility() == View.VISIBLE) {
                        panel.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onKeyboardShowing(showing);
                    }
                }
            }
        });
    }
}

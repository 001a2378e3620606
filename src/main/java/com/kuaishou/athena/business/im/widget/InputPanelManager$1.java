package com.kuaishou.athena.business.im.widget;

import android.view.MotionEvent;
import android.view.View;

public final class InputPanelManager$1 implements View.OnTouchListener {
    final InputPanelManager manager;

    public InputPanelManager$1(InputPanelManager manager) {
        this.manager = manager;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // On finger lift while the panel is shown, the input switches to the keyboard. Returning
        // false lets the touched view handle the event as usual.
        if (event.getAction() == 1 && manager.panelLayout.isShown()) {
            manager.hidePanel(true);
        }
        return false;
    }
}

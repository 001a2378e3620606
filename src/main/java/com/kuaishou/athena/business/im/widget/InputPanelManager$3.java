package com.kuaishou.athena.business.im.widget;

import android.view.View;

public final class InputPanelManager$3 implements View.OnClickListener {
    final InputPanelManager manager;

    public InputPanelManager$3(InputPanelManager manager) {
        this.manager = manager;
    }

    /**
     * Cycles the panel: shows it when hidden, switches to targetFragment when another fragment is
     * shown, and returns to the keyboard when targetFragment is already showing.
     */
    public final void onClick(View it) {
        if (manager.panelLayout.isShown()) {
            if (manager.currentFragment != manager.targetFragment) {
                manager.switchFragment(manager.targetFragment);
            } else {
                manager.hidePanel(true);
                manager.currentFragment = null;
            }
        } else {
            manager.showPanel(manager.targetFragment);
        }

    }
}

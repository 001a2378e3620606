package com.kuaishou.athena.business.im.widget;

import com.kuaishou.athena.business.im.kpswitch.util.KeyboardUtil;

/**
 * Holds the manager only; no callbacks are overridden here.
 */
public final class InputPanelManager$5 implements KeyboardUtil.KeyboardListener {
    final InputPanelManager manager;

    public InputPanelManager$5(InputPanelManager manager) {
        this.manager = manager;
    }
}

package com.kuaishou.athena.business.im.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class InputPanelManager$2 implements TextWatcher {
    final InputPanelManager manager;

    public InputPanelManager$2(InputPanelManager manager) {
        this.manager = manager;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed, so text of only whitespace keeps the send button disabled. A null sequence
        // disables it too.
        String text = s != null ? s.toString().trim() : null;
        if (!TextUtils.isEmpty(text)) {
            manager.sendButton.setEnabled(true);
        } else {
            manager.sendButton.setEnabled(false);
        }

    }

    public final void afterTextChanged(Editable s) {
    }
}

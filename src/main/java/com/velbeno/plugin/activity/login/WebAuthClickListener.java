package com.velbeno.plugin.activity.login;

import android.view.View;

final class WebAuthClickListener implements View.OnClickListener {
    private final WebAuthActivity activity;

    @Override
    public final void onClick(View v) {
        // Every click is passed to handleClick.
        this.activity.handleClick();
    }

    WebAuthClickListener(WebAuthActivity activity) {
        this.activity = activity;
    }
}

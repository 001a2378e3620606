/*
 * Routes clicks on the view it is attached to into WebAuthActivity.reloadPage, holding a reference
 * to the activity for as long as the listener lives.
 */
package com.velbeno.plugin.activity.login;

import android.view.View;

final class WebAuthClickListener implements View.OnClickListener {
    private final WebAuthActivity activity;

    @Override
    public final void onClick(View v) {
        // Every click reloads the page.
        this.activity.reloadPage();
    }

    WebAuthClickListener(WebAuthActivity activity) {
        this.activity = activity;
    }
}

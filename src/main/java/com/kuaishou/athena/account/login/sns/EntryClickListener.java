/*
 * Click handler for one login icon: it runs the entry's action unless the panel's ClickLimiter
 * reports a fast click. The limiter belongs to the panel, so all icons of one panel share the same
 * throttle.
 */
package com.kuaishou.athena.account.login.sns;

import android.view.View;

final class EntryClickListener implements View.OnClickListener {
    private final SnsLoginPanel owner;
    private final SnsLoginPanel.EntryItem entry;

    @Override
    public final void onClick(View view) {
        SnsLoginPanel owner = this.owner;
        SnsLoginPanel.EntryItem entry = this.entry;
        // An entry with a null action does nothing when clicked.
        if (!owner.clickLimiter.isFastClick() && entry.action != null) {
            entry.action.run();
        }
    }

    EntryClickListener(SnsLoginPanel owner, SnsLoginPanel.EntryItem entry) {
        this.owner = owner;
        this.entry = entry;
    }
}

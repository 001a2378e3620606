/*
 * Writes the clicked view's selected state into push flag 2 through setFlag and then records the
 * click. The callback argument must be the toggled View.
 */
package com.kuaishou.athena.business.settings;

import android.view.View;

import com.velbeno.utility.Callback;

final class NotifyOption2Listener implements Callback {
    private final NotifySettingsActivity activity;

    NotifyOption2Listener(NotifySettingsActivity notifySettingsActivity) {
        this.activity = notifySettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        NotifySettingsActivity notifySettingsActivity = this.activity;
        View view = (View) obj;
        notifySettingsActivity.pushSettings.setFlag(2, view.isSelected());
        notifySettingsActivity.trackNoticeClick();
    }
}

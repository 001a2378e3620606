/*
 * Sets or clears the lowest push-flag bit from the clicked view's selected state. It then enables
 * or disables the system and group notification entries to match, and records the click.
 */
package com.kuaishou.athena.business.settings;

import android.view.View;

import com.kuaishou.athena.push.PushFlags;
import com.velbeno.utility.Callback;

final class NotifyMasterSwitchListener implements Callback {
    private final NotifySettingsActivity activity;

    NotifyMasterSwitchListener(NotifySettingsActivity notifySettingsActivity) {
        this.activity = notifySettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        NotifySettingsActivity notifySettingsActivity = this.activity;
        View view = (View) obj;
        PushFlags pushFlags = notifySettingsActivity.pushSettings;
        if (view.isSelected()) {
            // -2 has every bit set except the lowest, so a selected view clears that bit and an
            // unselected view sets it. For example, flags 3 become 2 when the view is selected.
            pushFlags.flags &= -2;
        } else {
            pushFlags.flags |= 1;
        }
        notifySettingsActivity.systemNotifyEntry.builder.setEnabled(view.isSelected()).emit();
        notifySettingsActivity.groupNotifyEntry.builder.setEnabled(view.isSelected()).emit();
        notifySettingsActivity.trackNoticeClick();
    }
}

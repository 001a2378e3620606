/*
 * Shows a cancelable bottom sheet that lists every entry of DebugSettingsActivity.testHosts in
 * array order. HostSelectListener handles the pick.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.utils.ActivityHelperFactory;
import com.kuaishou.athena.utils.dialog.BottomSheetCreator;
import com.velbeno.utility.Callback;

final class HostDialogClickListener implements Callback {
    private final DebugSettingsActivity debugActivity;

    HostDialogClickListener(DebugSettingsActivity debugSettingsActivity) {
        this.debugActivity = debugSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        DebugSettingsActivity activity = this.debugActivity;
        BottomSheetCreator builder = ActivityHelperFactory.create(activity);
        // Items are added by index, so item position i matches testHosts[i]. HostSelectListener
        // relies on this when it maps the clicked index back to a host, so reordering here would
        // break selection.
        for (int i = 0; i < DebugSettingsActivity.testHosts.length; i++) {
            builder.addItem(DebugSettingsActivity.testHosts[i]);
        }
        builder.setItemListener(new HostSelectListener(activity)).setCancelable(true).show();
    }
}

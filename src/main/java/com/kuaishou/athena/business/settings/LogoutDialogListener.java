/*
 * On click, shows a cancelable bottom sheet with one item, 确定. Choosing it passes index 0 to
 * LogoutConfirmListener, which starts the logout.
 */
package com.kuaishou.athena.business.settings;

import android.view.View;

import com.kuaishou.athena.utils.ActivityHelperFactory;

final class LogoutDialogListener implements View.OnClickListener {
    private final SettingsActivity activity;

    LogoutDialogListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        ActivityHelperFactory.create(settingsActivity).addItem("确定").setItemListener(new LogoutConfirmListener(settingsActivity)).setCancelable(true).show();
    }
}

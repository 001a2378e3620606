/*
 * Handles a pick from the debug host list. It stores the chosen host as the debug URL host, sets
 * or clears the id host, confirms with a toast, and pushes the host to the URL host entry's
 * display.
 */
package com.kuaishou.athena.business.settings;

import android.content.DialogInterface;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.utils.ToastUtil;

final class HostSelectListener implements DialogInterface.OnClickListener {
    private final DebugSettingsActivity activity;

    HostSelectListener(DebugSettingsActivity debugSettingsActivity) {
        this.activity = debugSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DebugSettingsActivity debugSettingsActivity = this.activity;
        // The index is checked against testHosts, so an out-of-range value such as -1 does
        // nothing.
        if (i >= 0 && i < DebugSettingsActivity.testHosts.length) {
            AppPreferences.setDebugUrlHost(DebugSettingsActivity.testHosts[i]);
            // Choosing "site.example" clears the id host to null; any other host points it at the
            // staging id host.
            if (!"site.example".equals(DebugSettingsActivity.testHosts[i])) {
                AppPreferences.setIdHost("id.staging.example");
            } else {
                AppPreferences.setIdHost((String) null);
            }
            ToastUtil.showToast("测试环境Host切换至" + DebugSettingsActivity.testHosts[i]);
            debugSettingsActivity.urlHostEntry.infoSubject.emit(DebugSettingsActivity.testHosts[i]);
        }
    }
}

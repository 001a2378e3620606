/*
 * Sets the task's current title on its loading dialog; DialogAsyncTask posts it through
 * runOnUiThread. A missing dialog or any other failure is caught and logged instead of thrown.
 */
package com.kuaishou.athena.utils.dialog;

import com.velbeno.utility.Log;

final class TitleUpdater implements Runnable {
    private final DialogAsyncTask task;

    TitleUpdater(DialogAsyncTask dialogAsyncTask) {
        this.task = dialogAsyncTask;
    }

    @Override
    public final void run() {
        DialogAsyncTask dialogAsyncTask = this.task;
        try {
            dialogAsyncTask.progressDialog.setTitle(dialogAsyncTask.title);
        } catch (Throwable th) {
            Log.e("@", "Fail to update title", th);
        }
    }
}

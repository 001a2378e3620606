/*
 * Runs a PageList's loadData on the background executor. In finally it posts the result to the
 * list's main-thread handler, or null if loadData threw, so PageResultDelivery always reaches
 * onPageLoaded.
 */
package com.velbeno.retrofit;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class PageLoadTask implements Runnable {
    final PageList pageList;

    PageLoadTask(PageList pageList) {
        this.pageList = pageList;
    }

    @Override
    public final void run() {
        Object result = null;
        try {
            result = pageList.loadData();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            pageList.mainHandler.post(new PageResultDelivery(pageList, result));
            pageList.pendingTask = null;
        }
    }
}

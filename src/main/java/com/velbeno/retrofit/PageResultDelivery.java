/*
 * Main-thread step that hands a background-loaded page to onPageLoaded with async true, where null
 * triggers the network subscription.
 */
package com.velbeno.retrofit;

final class PageResultDelivery implements Runnable {
    final PageList pageList;
    final Object result;

    PageResultDelivery(PageList pageList, Object result) {
        this.pageList = pageList;
        this.result = result;
    }

    @Override
    public final void run() {
        pageList.onPageLoaded(result, true);
    }
}

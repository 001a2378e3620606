package com.velbeno.page.list;

/**
 * Hears the loads of a PageDataSource; refresh is true for a load of the first page.
 */
public interface PageListener {
    void onStartLoading(boolean refresh, boolean first);

    void onFinishLoading(boolean refresh, boolean async);

    /**
     * error is null when a pending load was cancelled.
     */
    void onError(boolean refresh, Throwable error);
}

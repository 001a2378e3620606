/*
 * Callback contract for loading-state events: empty, success, failure with a retry flag, loading,
 * hide, a combined content and error state change, and retry.
 */
package com.kuaishou.athena.widget.tips;

public interface TipsCallback {

    public void onEmpty();
    public void onSuccess();
    public void onFailed(boolean retry, Throwable exception);

    public void onLoading();

    public void onHide();

    public void onStateChanged(boolean hasContent, boolean hasError);

    public void onRetry();

}

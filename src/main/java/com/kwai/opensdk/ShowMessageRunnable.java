package com.kwai.opensdk;

/**
 * Shows a message through the activity's answer dialogs, as a response with the given code; the
 * title is not shown there.
 */
final class ShowMessageRunnable implements Runnable {
    private final KwaiPayActivity activity;
    private final int code;
    private final String message;

    ShowMessageRunnable(KwaiPayActivity activity, int code, String title, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.handleResponse(new PayResponse(code, message, activity.payRequest.getOrderId(),
                    activity.payRequest.getAppId()));
        }
    }
}

package com.kwai.opensdk;

import android.os.Bundle;

/**
 * What the Kwai app's payment page gets: the pay channel and provider chosen, and the order.
 */
final class PayParams {
    private final String channel;
    private final String orderId;
    private final int providerId;
    private final String appId;

    PayParams(String channel, String orderId, int providerId, String appId) {
        this.channel = channel;
        this.orderId = orderId;
        this.providerId = providerId;
        this.appId = appId;
    }

    final void toBundle(Bundle bundle) {
        bundle.putString("kwai_pay_channel", channel);
        bundle.putString("kwai_pay_order_id", orderId);
        bundle.putInt("kwai_pay_provider", providerId);
        bundle.putString("kwai_request_app_id", appId);
    }
}

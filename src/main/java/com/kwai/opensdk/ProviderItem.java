package com.kwai.opensdk;

/**
 * One way to pay in the provider list: 2 is WeChat Pay, 3 Alipay.
 */
final class ProviderItem {
    final int id;
    final String name;
    final int iconRes;

    ProviderItem(int id, String name, int iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }
}

/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms), which isn't served: only the calls the
 * app's Huawei push channel makes. The services count as present (0, SUCCESS); the channel still
 * checks for an EMUI system itself.
 */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return 0;
    }
}

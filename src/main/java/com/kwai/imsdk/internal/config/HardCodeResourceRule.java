package com.kwai.imsdk.internal.config;

/**
 * The rule used while no config names another: resources are served by the link server's
 * resource address, the setting "uget.link.resource" (a system property) that points at this
 * machine.
 */
public final class HardCodeResourceRule extends ResourceRule {
    public HardCodeResourceRule() {
        mUrl = baseUrl() + "/res/{RESOURCE_ID}";
    }

    /** The link server's resource address, which uploads go to as well. */
    public static String baseUrl() {
        return System.getProperty("uget.link.resource", "http://127.0.0.1:8712");
    }
}

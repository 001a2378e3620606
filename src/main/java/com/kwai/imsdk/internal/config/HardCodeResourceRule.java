package com.kwai.imsdk.internal.config;

/**
 * The rule used while no config names another: resources are served by the link server's
 * resource address, the setting "uget.link.resource" (a system property) that points at this
 * machine.
 */
public final class HardCodeResourceRule extends ResourceRule {
    public HardCodeResourceRule() {
        mUrl = System.getProperty("uget.link.resource", "http://127.0.0.1:8712") + "/res/{RESOURCE_ID}";
    }
}

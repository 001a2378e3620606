package com.kwai.imsdk.internal.config;

/** The resource config: its version and its rules as JSON (RulesData). */
public final class ResourceConfig {
    public int version;
    public String mData;
}

package com.smile.framework.core.preference;

/** The preference store registered under a name, from PreferenceConfig.adapter. */
public final class PreferenceRegistry {
    public static Object get(String name) {
        return PreferenceConfig.adapter.getPreferences(name);
    }
}

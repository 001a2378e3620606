/*
 * Holds the adapter PreferenceRegistry reads; set it before any lookup.
 */
package com.smile.framework.core.preference;

public final class PreferenceConfig {
    public static PreferenceAdapter adapter;
}

package com.permissions.rx;

/**
 * The answer for one permission.
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;

    /** A permission that is already granted. */
    public PermissionResult(String name) {
        this(name, true);
    }

    public PermissionResult(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}

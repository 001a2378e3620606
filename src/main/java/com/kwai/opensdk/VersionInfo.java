package com.kwai.opensdk;

import java.io.Serializable;

/**
 * The Kwai app release this SDK asks for, as SdkUtils stores it: the lowest API level that needs no
 * update, and the package to download otherwise.
 */
final class VersionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    int minApiLevel;
    String downloadUrl;
    long size;

    final long getSize() {
        return size;
    }
}

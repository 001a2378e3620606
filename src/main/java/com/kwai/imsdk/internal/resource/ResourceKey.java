package com.kwai.imsdk.internal.resource;

/** The resource a media key "ks://<id>" names (type 0, an image). */
public final class ResourceKey extends ResourceInfo {
    public ResourceKey(String mediaKey) {
        resourceId = mediaKey != null && mediaKey.startsWith("ks://") ? mediaKey.substring(5) : mediaKey;
    }
}

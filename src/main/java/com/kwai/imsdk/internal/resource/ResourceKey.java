package com.kwai.imsdk.internal.resource;

/** The resource a media key "ks://<id>" names (type 0, an image). */
public final class ResourceKey extends ResourceInfo {
    /** The name a saved copy takes: the key's last path part, with ".jpg" when it has no extension. */
    public final String fileName;

    public ResourceKey(String mediaKey) {
        resourceId = mediaKey != null && mediaKey.startsWith("ks://") ? mediaKey.substring(5) : mediaKey;
        String name = resourceId == null ? "" : resourceId.substring(resourceId.lastIndexOf('/') + 1);
        fileName = name.contains(".") ? name : name + ".jpg";
    }
}

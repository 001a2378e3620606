package com.kwai.imsdk.internal.resource;

/** A resource on the server: its type and id. */
public class ResourceInfo {
    public int type;
    public String resourceId;
}

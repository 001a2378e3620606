package com.kuaishou.athena.retrofit.gson;

/**
 * Marker for Json models handled by {@link WrappingTypeAdapterFactory}.
 */
public interface Wrappable {
}

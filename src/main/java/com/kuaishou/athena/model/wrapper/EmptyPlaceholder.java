package com.kuaishou.athena.model.wrapper;

/**
 * Marker type without data.
 */
public final class EmptyPlaceholder {}

/*
 * Predicate the adapter checks once per received packet while a filter is set.
 */
package com.kwai.chat.sdk.internal.linkadapter;

public interface PacketFilter {

  boolean shouldProcess();
}

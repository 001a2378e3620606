/*
 * Receives tag values from the link, with the user id parsed as a long.
 */
package com.kwai.chat.sdk.internal.linkadapter;

public interface DataReportListener {
  /**
   * Called from the adapter's onTagSet only while a listener is set.
   */
  void onLogReport(long userId, String key, String value);
}

/*
 * Told by the adapter when send availability is first reported or differs from the last report.
 */
package com.kwai.chat.sdk.internal.linkadapter;

public interface SendAvailableListener {
  // 发送可用状态变化时回调
  void onSendAvailableChanged(boolean available);
}

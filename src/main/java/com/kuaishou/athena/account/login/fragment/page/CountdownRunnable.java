/*
 * Drives the resend countdown of a PhoneInputPage2 on its main-thread handler, reading the next
 * allowed send time from the FlowCache record for the page's type.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.app.Activity;

import com.kuaishou.athena.account.login.flow.FlowCache;

// Re-posts itself every second and updates the send button until the code expires.
final class CountdownRunnable implements Runnable {
  final PhoneInputPage2 page;
  final FlowCache cache;

  CountdownRunnable(PhoneInputPage2 page, FlowCache model) {
    this.page = page;
    this.cache = model;
  }

  @Override
  public final void run() {
    if (cache == null) {
      return;
    }
    if (page.context instanceof Activity && ((Activity)page.context).isFinishing()) {
      return;
    }
    // Example: 4500 ms left posts again and shows 5 after rounding, while zero or less restores
    // and enables the button and stops posting. A null cache or finishing activity also stops the
    // loop.
    long remains = cache.getRecord(page.pageType).nextSendTime - System.currentTimeMillis();
    if (remains > 0) {
      page.mainHandler.postDelayed(this, 1000L);
      page.updateCountdown(Math.max(0, remains), false);
    } else {
      page.updateCountdown(0, true);
    }
  }
}

/*
 * Runs once the server accepts a send-code request on PhoneInputPage2. It starts a 60-second
 * countdown on the page and schedules the first one-second tick.
 */
package com.kuaishou.athena.account.login.fragment.page;

import com.kuaishou.athena.account.login.flow.FlowCache;

import io.reactivex.functions.Consumer;

final class CodeSentConsumer implements Consumer {

    private final PhoneInputPage2 page;

    @Override
    public final void accept(Object it) {
        if (page.model != null) {
            FlowCache cache = page.model;
            long timeNow = System.currentTimeMillis();
            // Moves nextSendTime only once it has passed, so a window that is still running is
            // kept. For example, at 10,000 ms with nextSendTime 0, it becomes 70,000.
            if (cache.getRecord(page.pageType).nextSendTime < timeNow) {
                cache.getRecord(page.pageType).nextSendTime = timeNow + 60 * 1000;
            }
            page.updateCountdown(60 * 1000, false);
            page.mainHandler.postDelayed(new CountdownRunnable(page, cache), 1000);
        }
    }

    CodeSentConsumer(PhoneInputPage2 page) {
        this.page = page;
    }
}

/*
 * Records the earliest time the next code may be sent on PhoneInputPage, which SendCodeFunction
 * checks. Unlike CodeSentConsumer, it overwrites that time every time it runs.
 */
package com.kuaishou.athena.account.login.fragment.page;

import io.reactivex.functions.Consumer;

final class CountdownStartConsumer implements Consumer<Object> {

    private final PhoneInputPage page;

    @Override
    public final void accept(Object x) {
        // The next code may be requested 60 seconds from now.
        page.model.getRecord(page.pageType).nextSendTime = System.currentTimeMillis() + 60 * 1000;
    }

    CountdownStartConsumer(PhoneInputPage page) {
        this.page = page;
    }
}

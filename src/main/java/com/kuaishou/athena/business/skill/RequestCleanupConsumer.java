/*
 * Drops one request's key from the shared manager's disposable map whenever it receives a value,
 * ignoring the value itself, so a finished request stops being tracked.
 */
package com.kuaishou.athena.business.skill;

import io.reactivex.functions.Consumer;

public final class RequestCleanupConsumer implements Consumer {
    final SkillRequestManager manager;
    final String requestKey;

    public RequestCleanupConsumer(SkillRequestManager skillRequestManager, String str) {
        this.manager = skillRequestManager;
        this.requestKey = str;
    }

    @Override
    public final void accept(Object obj) {
        this.manager.disposables.remove(this.requestKey);
    }
}

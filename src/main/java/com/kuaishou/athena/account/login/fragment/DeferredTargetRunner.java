/*
 * Wraps a StepChain in a Runnable so that its next() can be posted or run later. The constructor
 * is private, so create is the only way to build one.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.account.login.flow.StepChain;

final class DeferredTargetRunner implements Runnable {
    private final StepChain target;

    private DeferredTargetRunner(StepChain target) {
        this.target = target;
    }

    static Runnable create(StepChain target) {
        return new DeferredTargetRunner(target);
    }

    @Override
    public final void run() {
        this.target.next();
    }
}

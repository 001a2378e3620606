/*
 * Runs steps in list order over a shared item. index starts at -1, so the first next() runs step
 * 0, and next() always passes true as the last result.
 */
package com.kuaishou.athena.account.login.flow;

import java.util.LinkedList;

public final class StepChain<T extends ChainItem> {
    public int            index = -1;
    public  T              item;
    public LinkedList<Step<T>> steps = new LinkedList<>();

    public interface Step<T extends ChainItem> {
        void execute(StepChain<T> chain, T item, boolean mLastResult);
    }

    // Moves to the following step, if any, and runs it.
    public final void next() {
        if (index < steps.size() - 1) {
            index++;
        } else {
            return;
        }

        if (index >= 0) {
            steps.get(index).execute(this, item, true);
        }
    }
}

/*
 * Creates the TaskDispatcher on first use; synchronized, so concurrent first calls still start
 * only one dispatcher thread.
 */
package com.kwai.chat.components.common.async;

public final class TaskDispatcherHolder {
    private static TaskDispatcher instance;

    public static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }
}

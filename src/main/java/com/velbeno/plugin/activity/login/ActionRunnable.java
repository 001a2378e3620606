/*
 * Wraps a LoginTask in a Runnable whose run calls the task's execute, so the task can be posted
 * anywhere a Runnable is accepted.
 */
package com.velbeno.plugin.activity.login;

import com.velbeno.plugin.login.LoginTask;

final class ActionRunnable implements Runnable {
    private final LoginTask task;

    private ActionRunnable(LoginTask task) {
        this.task = task;
    }

    static Runnable create(LoginTask task) {
        return new ActionRunnable(task);
    }

    @Override
    public final void run() {
        this.task.execute();
    }
}

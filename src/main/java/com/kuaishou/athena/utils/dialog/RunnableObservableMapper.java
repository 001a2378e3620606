/*
 * An Rx Function that ignores its input and returns a new DialogObservable whose builder-made task
 * runs the runnable with a null argument. Each apply creates a separate task, and so a separate
 * loading dialog when it runs.
 */
package com.kuaishou.athena.utils.dialog;

import io.reactivex.functions.Function;

public final class RunnableObservableMapper implements Function {
    private final DialogAsyncTask.DialogTaskBuilder builder;
    private final Runnable runnable;

    public RunnableObservableMapper(DialogAsyncTask.DialogTaskBuilder dialogTaskBuilder, Runnable runnable) {
        this.builder = dialogTaskBuilder;
        this.runnable = runnable;
    }

    @Override
    public final Object apply(Object o) {
        DialogAsyncTask.DialogTaskBuilder dialogTaskBuilder = this.builder;
        Runnable runnable = this.runnable;
        return new DialogAsyncTask.DialogObservable<>(dialogTaskBuilder.createTask(new RunnableAdapter(runnable)), null);
    }
}

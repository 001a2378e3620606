/*
 * An Rx Function that ignores its input and returns a new DialogObservable whose builder-made task
 * applies the stored function to the argument fixed at construction. Each apply makes a fresh
 * task, so every mapped value starts its own background run and dialog.
 */
package com.kuaishou.athena.utils.dialog;

import com.velbeno.utility.ResultFunction;

import io.reactivex.functions.Function;

public final class TaskObservableMapper implements Function {
    private final DialogAsyncTask.DialogTaskBuilder builder;
    private final ResultFunction function;
    private final Object arg;

    public TaskObservableMapper(DialogAsyncTask.DialogTaskBuilder dialogTaskBuilder, ResultFunction resultFunction, Object t) {
        this.builder = dialogTaskBuilder;
        this.function = resultFunction;
        this.arg = t;
    }

    @Override
    public final Object apply(Object t) {
        DialogAsyncTask.DialogTaskBuilder dialogTaskBuilder = this.builder;
        ResultFunction resultFunction = this.function;
        Object obj = this.arg;
        return new DialogAsyncTask.DialogObservable<>(dialogTaskBuilder.createTask(resultFunction), obj);
    }
}

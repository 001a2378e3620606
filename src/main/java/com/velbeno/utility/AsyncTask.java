/*
 * Runs work in the background and reports back on the main thread. executeOnExecutor calls
 * onPreExecute on the caller's thread and runs doInBackground on the given executor. It then posts
 * the result to a shared main-thread handler, which calls finish. finish chooses onCancelled or
 * onPostExecute from the cancelled flag at that moment, and cancel never interrupts the background
 * work.
 */
package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.async.AsyncExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on an executor and the other steps on the main thread: onPreExecute
 * before, then onPostExecute with the result, or onCancelled once cancel() was called.
 * Progress reaches onProgressUpdate through handler as message 2 holding a TaskResult.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    private static final int MESSAGE_RESULT = 1;
    private static final int MESSAGE_PROGRESS = 2;

    public static final Executor executor = AsyncExecutors.Holder.INSTANCE.executor;

    /**
     * One handler on the main looper serves every task. Each message carries its task in a
     * TaskResult, so delivery happens on the main thread whatever thread posted it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            if (msg.what == MESSAGE_RESULT) {
                // A result message holds the single result in values[0].
                result.task.finish(result.values[0]);
            } else if (msg.what == MESSAGE_PROGRESS) {
                result.task.onProgressUpdate(result.values);
            }
        }
    };

    public final AtomicBoolean cancelled = new AtomicBoolean();

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    /**
     * Call on the main thread.
     */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        onPreExecute();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                Result result = doInBackground(params);
                handler.obtainMessage(MESSAGE_RESULT, new TaskResult(AsyncTask.this, new Object[]{result})).sendToTarget();
            }
        });
        return this;
    }

    public final void cancel() {
        // This only sets the flag, so doInBackground keeps running. A cancel made after the result
        // has been delivered changes nothing.
        cancelled.set(true);
    }

    @SuppressWarnings("unchecked")
    final void finish(Object result) {
        // The flag is read on the main thread when the result arrives, so a cancel made while the
        // work was running still prevents onPostExecute.
        if (cancelled.get()) {
            onCancelled();
        } else {
            onPostExecute((Result) result);
        }
    }

    public static final class TaskResult {
        final AsyncTask task;
        final Object[] values;

        public TaskResult(AsyncTask task, Object[] values) {
            this.task = task;
            this.values = values;
        }
    }
}

/*
 * Runs a ResultFunction in the background while a LoadingDialog is shown, feeds [progress, max]
 * pairs to the dialog's progress bar, and at the end dismisses the dialog and hands the result or
 * the caught exception to callbacks. DialogTaskBuilder makes the concrete task and copies its
 * settings into it. DialogObservable wraps a task so that subscribing installs the callbacks and
 * starts it on AsyncTask.executor. The order is onPreExecute (dialog shown), doInBackground (error
 * recorded), then onPostExecute or onCancelled; both of those dismiss the dialog and null the
 * field so later progress calls skip it.
 */
package com.kuaishou.athena.utils.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.kuaishou.athena.common.LocalException;
import com.kuaishou.athena.widget.LoadingDialog;
import com.velbeno.utility.AsyncTask;
import com.velbeno.utility.Callback;
import com.velbeno.utility.Log;
import com.velbeno.utility.ResultFunction;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class DialogAsyncTask<A, K> extends AsyncTask<A, Integer, K> implements DialogInterface.OnCancelListener {
        private boolean cancelable;
        private int progress;
        protected FragmentActivity activity;
        private DialogInterface.OnCancelListener cancelListener;
        CharSequence title;
        private DialogInterface.OnDismissListener dismissListener;
    private int max;
    LoadingDialog progressDialog;
    /**
     * Decides whether the dialog can be cancelled and whether the dialog gets a weak reference to
     * this task as its cancel listener. It is true by default and replaced by the builder's
     * cancelable value.
     */
    private boolean useWeakRef;
    private Callback<K> successCallback;
    private Callback<Throwable> errorCallback;
    /**
     * Set by doInBackground when the function throws; when it is non-null, onPostExecute reports
     * it instead of the result.
     */
    Throwable error;

    /**
     * An Observable that is also its own Disposable. Each subscribe replaces the task's success
     * and error callbacks and executes the task, so a result arrives as onNext then onComplete,
     * and an exception or a cancellation arrives as onError.
     */
    static final class DialogObservable<T, R> extends Observable<R> implements Disposable {
        Observer<? super R> observer;
        DialogAsyncTask<T, R> task;
        T arg;

        DialogObservable(DialogAsyncTask<T, R> dialogAsyncTask, T t) {
            this.task = dialogAsyncTask;
            this.arg = t;
        }

        @Override
        protected final void subscribeActual(Observer<? super R> observer) {
            // onSubscribe comes before the callbacks are set and the task starts, so the observer
            // already holds the Disposable when results can arrive.
            observer.onSubscribe(this);
            this.observer = observer;
            this.task.successCallback = (results) -> {
                observer.onNext(results);
                observer.onComplete();
            };
            this.task.errorCallback = (results) -> observer.onError(results);
            ((AsyncTask) this.task).executeOnExecutor(AsyncTask.executor, new Object[]{this.arg});
        }

        @Override
        public final boolean isDisposed() {
            // Disposed means the task's cancelled flag is set, whether that came through dispose
            // or through the dialog's cancel.
            return this.task.cancelled.get();
        }

        @Override
        public final void dispose() {
            // The error callback is cleared before cancelling, so onCancelled does not send its
            // CANCEL exception to an observer that has already disposed.
            this.task.errorCallback = null;
            this.task.cancel();
            this.observer = null;
        }
    }

    public static final class DialogTaskBuilder {
        boolean cancelable;
        public DialogInterface.OnCancelListener cancelListener;
        FragmentActivity activity;
        int max;
        String title;
        int titleResId;
        int progress;
        DialogInterface.OnDismissListener dismissListener;

        public DialogTaskBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Wraps the function in an anonymous task whose doInBackground applies it to the first
         * argument, then copies the builder's settings in. A title string wins over titleResId,
         * and with neither the constructor's default title stays. The builder's cancelable sets
         * both cancelable and useWeakRef.
         */
        final <T, R> DialogAsyncTask<T, R> createTask(ResultFunction<T, R> resultFunction) {
            DialogAsyncTask<T, R> dialogAsyncTask = new DialogAsyncTask<T, R>(this.activity) {
                @Override
                protected final void onProgressUpdate(Integer... progressList) {
                    super.updateProgress(progressList);
                }

                /**
                 * 作用和AsyncTask 相同
                 */
                @Override
                protected final R doInBackground(T... params) {
                    R t = null;
                    try {
                        // Only the first argument is used. An exception is kept for onPostExecute,
                        // which hands it to the error callback.
                        t = resultFunction.apply(params[0]);
                    } catch (Exception e) {
                        error = e;
                    }
                    return t;
                }
            };

            if (this.title != null) {
                dialogAsyncTask.title = this.title;
                if (((DialogAsyncTask) dialogAsyncTask).progressDialog != null) {
                    ((DialogAsyncTask) dialogAsyncTask).activity.runOnUiThread(new TitleUpdater(dialogAsyncTask));
                }
            } else if (this.titleResId != 0) {
                ((DialogAsyncTask) dialogAsyncTask).title = ((DialogAsyncTask) dialogAsyncTask).activity.getString(this.titleResId);
            }
            ((DialogAsyncTask) dialogAsyncTask).useWeakRef = this.cancelable;
            ((DialogAsyncTask) dialogAsyncTask).progress = this.progress;
            ((DialogAsyncTask) dialogAsyncTask).max = this.max;
            if (((DialogAsyncTask) dialogAsyncTask).progressDialog != null) {
                Integer[] values = {this.progress, this.max};
                // 未取消时通过 AsyncTask 的 Handler 发送进度消息（what = 2）
                if (!dialogAsyncTask.cancelled.get()) {
                    AsyncTask.handler.obtainMessage(2, new AsyncTask.TaskResult(dialogAsyncTask, values)).sendToTarget();
                }
            }
            ((DialogAsyncTask) dialogAsyncTask).dismissListener = this.dismissListener;
            ((DialogAsyncTask) dialogAsyncTask).cancelable = this.cancelable;
            if (((DialogAsyncTask) dialogAsyncTask).progressDialog != null) {
                ((DialogAsyncTask) dialogAsyncTask).progressDialog.updateCancelable(((DialogAsyncTask) dialogAsyncTask).cancelable);
            }
            return dialogAsyncTask;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    /**
     * Private, so tasks come only from DialogTaskBuilder.createTask.
     */
    private DialogAsyncTask(FragmentActivity activity) {
        this.activity = activity;
        // 给出默认的
        this.title = "刷啊，就快好了！";
        useWeakRef = true;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
        cancel();
    }

    /**
     * 加载完成回调执行
     * @param object 与doInBackgroud 方法的返回值相对应
     */
    @Override
    protected final void onPostExecute(K object) {
        // Errors from dismissing the dialog are swallowed so the callbacks below still run.
        super.onPostExecute((K) object);
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismissDialog();
            } catch (Throwable th) {
            }
            LoadingDialog loadingDialog = null;
            this.progressDialog = loadingDialog;
        }
        // Null when the task runs without a DialogObservable.
        if (this.error != null) {
            // If the function threw, only the error callback is considered, and success is not
            // called with the null result.
            if (this.errorCallback != null) {
                this.errorCallback.call(this.error);
            }
        } else if (this.successCallback != null) {
            // 设置回调成功
            this.successCallback.call(object);
        }
    }

    @Override
    protected final void onCancelled() {
        // 这里把cancel 完成的通知抛出去
        super.onCancelled();
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismissDialog();
            } catch (Throwable th) {
            }
            this.progressDialog = null;
        }
        // Reports cancellation as a LocalException of type CANCEL; nothing is sent when no error
        // callback is set, as after dispose.
        if (this.errorCallback != null) {
            this.errorCallback.call(new LocalException(LocalException.Type.CANCEL));
        }
    }

    /**
     * Expects values as [progress, max]. A null or shorter array, or a missing dialog or progress
     * bar, leaves the bar unchanged. Max is set before progress because ProgressBar clamps
     * progress to its current max: {150, 200} on a bar with max 100 gives 150 of 200, not 100.
     */
    protected final void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        if (this.progressDialog != null && values != null && values.length > 1) {
            LoadingDialog dialog = this.progressDialog;
            int intValue = values[0].intValue();
            int intValue2 = values[1].intValue();
            // 尝试更新progressbar 数值进度
            if (dialog.progressBar != null) {
                try {
                    Handler handler = dialog.progressBar.getHandler();
                    if (handler != null) {
                        // Updates in place when called on the thread of the bar's looper and
                        // otherwise posts to it; a null Handler skips the update.
                        if (Thread.currentThread().getId() == handler.getLooper().getThread().getId()) {
                            dialog.progressBar.setMax(intValue2);
                            dialog.progressBar.setProgress(intValue);
                        } else {
                            dialog.progressBar.post(() -> {
                                dialog.progressBar.setMax(intValue2);
                                dialog.progressBar.setProgress(intValue);
                            });
                        }
                    }
                } catch (Throwable th) {
                    // Failures are logged, not thrown, so progress reporting does not fail the
                    // task.
                    Log.e("@", "Fail update progress 2", th);
                }
            }
        }
    }

    /**
     * 在dotask 之前运行
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        this.progressDialog = new LoadingDialog();
        this.progressDialog.setCancelable(this.useWeakRef);

        if (this.useWeakRef) {
            // The dialog holds the task only through a WeakReference, so the dialog does not keep
            // the task reachable.
            this.progressDialog.cancelListenerRef = this == null ? null : new WeakReference(this);
        }


        this.progressDialog.updateCancelable(this.cancelable);

        // 正向回调
        this.progressDialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                if (DialogAsyncTask.this.dismissListener != null) {
                    DialogAsyncTask.this.dismissListener.onDismiss(dialogInterface);
                }
            }
        };

        if (this.title != null) {
            // 进度条写上
            this.progressDialog.setTitle(this.title);
        }

        // Initial progress goes to the dialog only when max is positive; for example, progress 20
        // with max 0 leaves the dialog's own values.
        if (this.max > 0) {
            LoadingDialog dialog = this.progressDialog;
            int i = this.progress;
            int i2 = this.max;
            dialog.progress = i;
            dialog.max = i2;
        }

        try {
            this.progressDialog.show(this.activity.getSupportFragmentManager(), "runner");
        } catch (Exception e) {
            // If showing fails, progressDialog becomes null and the task runs without a dialog;
            // the later dismiss and progress steps then skip it.
            this.progressDialog = null;
            e.printStackTrace();
        }
    }
}

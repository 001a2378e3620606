/*
 * Base for uploaders that drain a local log queue on their own background HandlerThread. The
 * constructor starts the thread, posts onInit and schedules the first tick. A tick uploads unless
 * the policy says NONE or an upload is still running; when the upload ends, another tick is
 * scheduled only while entries remain. Subclasses supply the interval, the upload Observable and
 * the emptiness check, and trigger runs a tick at once.
 */
package com.kuaishou.athena.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public abstract class PeriodicUploader {
  Handler handler;
  protected Scheduler scheduler;

  PeriodicUploader() {
    HandlerThread thread = new HandlerThread(getClass().getName(), Process.THREAD_PRIORITY_BACKGROUND);
    thread.start();

    handler = new Handler(thread.getLooper());
    // onInit is posted before any tick is queued, so on this thread it runs ahead of the first
    // upload attempt.
    handler.post(this::onInit);

    scheduler = AndroidSchedulers.from(thread.getLooper());

    scheduleNext();
  }

  protected void onInit() {

  }

  void scheduleNext() {
    handler.postDelayed(tickRunnable, getIntervalMs());
  }

  public final void trigger() {
    handler.post(tickRunnable);
  }
  protected abstract long getIntervalMs();
  protected abstract Observable createUploadObservable(boolean uploadAll);
  protected abstract boolean isQueueEmpty(boolean uploadAll);

  LogPolicy logPolicy = LogPolicy.DEFAULT;
  /**
   * True when the last check found nothing to upload; ticking then stops until a caller resets it
   * and calls scheduleNext.
   */
  boolean queueEmpty = true;

  private Runnable tickRunnable = new Runnable() {
    private Disposable disposable;

    @Override
    public final void run() {
      LogPolicy.Upload uploadPolicy = logPolicy.getUploadPolicy();
      if (uploadPolicy != LogPolicy.Upload.NONE) {
        // While an upload is running the tick does nothing; that upload's doFinally does the
        // rescheduling instead.
        if (disposable == null || disposable.isDisposed()) {
          boolean uploadAll = uploadPolicy == LogPolicy.Upload.ALL;
          queueEmpty = isQueueEmpty(uploadAll);
          if (!queueEmpty) {
            final boolean uploadAllCopy = uploadAll;
            // keep scheduling while logs remain after an upload
            disposable = createUploadObservable(uploadAll).observeOn(scheduler)
                    .doFinally(() -> {
                      disposable = null;
                      queueEmpty = isQueueEmpty(uploadAllCopy);
                      if (!queueEmpty) {
                        scheduleNext();
                      }
                    })
                    .subscribe(
                            Functions.emptyConsumer(),
                            Functions.emptyConsumer());
          } else {
            queueEmpty = true;
          }
        }
      }
    }
  };
}

/*
 * Runs tasks on the main thread through one shared Handler, either right away or after five
 * seconds. Any Exception a task throws is caught and printed rather than propagated.
 */
package com.velbeno.gifshow.push.util;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class MainThreadHandler {

  public static final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * 保证在主线程执行任务
   *
   * @param runnable task
   */
  public static void runOnMainThread(Runnable runnable) {
    // On the main thread the task runs synchronously before this method returns; from any other
    // thread it is queued and runs later.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      try {
        runnable.run();
      } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
      }
    } else {
      handler.post(
          () -> {
            try {
              runnable.run();
            } catch (Exception e) {
              ThrowableExtension.printStackTrace(e);
            }
          });
    }
  }
  /**
   * 在主线程延时5秒执行任务
   *
   * @param runnable r
   */
  public static void postDelayed(Runnable runnable) {
    // 5 * 1000 ms gives a delay of 5000 ms.
    long delayMillis = 5 * DateUtils.SECOND_IN_MILLIS;
    handler.postDelayed(
        () -> {
          try {
            runnable.run();
          } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
          }
        },
        delayMillis);
  }
}

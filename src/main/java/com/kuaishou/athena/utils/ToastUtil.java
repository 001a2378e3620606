/*
 * Shows one custom toast at a time on the UI thread and keeps per-activity toasts for later. Each
 * show cancels the previous toast and any show not yet run, then posts a runnable that builds the
 * toast through a ToastMaker. The static block registers lifecycle callbacks that show a saved
 * message when a matching activity resumes.
 */
package com.kuaishou.athena.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.widget.toast.CustomToast;
import com.velbeno.utility.LocaleUtils;
import com.velbeno.utility.async.SafeRunnable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToastUtil {

  public static final int TYPE_TOAST_HINT = 0;

  /**
   * Key for toasts saved without an activity class, shown on the next resume of any activity that
   * has no toast of its own.
   */
  private static final String NULL_STRING = "emptyString";

  /**
   * One entry per key, so saving again for the same activity replaces the earlier message.
   */
  private static final Map<String, PendingToast> PENDING_ACTIVITY_TOASTS =
      new ConcurrentHashMap<>();

  /**
   * A toast message kept until its target activity resumes.
   */
  private static final class PendingToast {

    String message;
  }

  private static Runnable mToastRunnable;
  private static CustomToast mPreToast;

  public static void showToast(String message) {
    // Duration 1 shows the toast normally, as does 0; other values use the countdown path.
    showToast(message, 1, TYPE_TOAST_HINT);
  }

  public static void showToast(int id) {
    showToast(KwaiApp.getInstance().getString(id), 1, TYPE_TOAST_HINT);
  }

  public static void showToast(String message, int type) {
    showToast(message, 1, type);
  }

  public static void showToast(final String message, int duration, int type) {
    ToastMaker toastMaker;
    switch (type) {
      case TYPE_TOAST_HINT:
        toastMaker = buildToastMaker();
        break;
      default:
        // Only TYPE_TOAST_HINT is handled; any other type shows nothing.
        return;
    }
    showToast(message, duration, toastMaker);
  }

  private static void showToast(final String message, final int duration,
      final ToastMaker toastMaker) {
    if (message != null) {
      if (mPreToast != null) {
        mPreToast.cancel();
      }

      // Removing the old runnable drops a show that was posted but not yet run, so only the newest
      // message appears.
      LocaleUtils.uiHandler.removeCallbacks(mToastRunnable);
      try {
        mToastRunnable = new SafeRunnable() {
          @Override
          public final void doRun() {
            // Checked when the runnable runs, not when the toast is requested.
            if (KwaiApp.getActivityContext() == null || KwaiApp.getActivityContext().destroyed) {
              return;
            }

            Context context = KwaiApp.getContext();
            mPreToast = toastMaker.createToast(context, message, duration);

            if (duration == 1 || duration == 0) {
              mPreToast.show();
            } else {
              // other durations keep the toast visible with a countdown timer
              CustomToast toast = mPreToast;
              int toastDuration = duration;
              // Example: duration 3000 sets durationMillis to 2800 and starts a 3000 countdown,
              // after cancelling any older countdown on the same toast.
              toast.durationMillis = toastDuration - 200;
              if (toast.countdown != null) {
                toast.countdown.cancel();
                toast.countdown = null;
              }
              toast.countdown = toast.new ToastCountdown(toastDuration);
              toast.countdown.start();
              toast.keepShowing();
            }
          }
        };
        LocaleUtils.runOnUiThread(mToastRunnable);
      } catch (Throwable e) {
        ThrowableExtension.printStackTrace(e);
      }

    }
  }

  public static void savePendingActivityToast(Class<? extends Activity> clazz, String message) {
    PendingToast pendingToast = new PendingToast();
    pendingToast.message = message;

    if (clazz == null) {
      // A null class is stored under NULL_STRING because ConcurrentHashMap rejects null keys.
      PENDING_ACTIVITY_TOASTS.put(NULL_STRING, pendingToast);
    } else {
      PENDING_ACTIVITY_TOASTS.put(clazz.getName(), pendingToast);
    }
  }

  public static CustomToast getCurrentToast() {
    // Callers get null rather than a dismissed toast or one without a content view.
    if (mPreToast == null || mPreToast.dismissed || mPreToast.contentView == null) {
      return null;
    }
    return mPreToast;
  }

  public static ToastMaker buildToastMaker() {
    return new ToastMaker() {

      @Override
      public final CustomToast createToast(Context context, CharSequence text, int duration) {
        return CustomToast.makeText(context, text, duration);
      }
    };
  }

  public interface ToastMaker {

    CustomToast createToast(Context context, CharSequence text, int duration);
  }

  static {
    // Registered when ToastUtil is first loaded, so saving a pending toast already ensures the
    // callbacks exist.
    KwaiApp.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public final void onActivityCreated(Activity activity, Bundle bundle) {
      }

      @Override
      public final void onActivityStarted(Activity activity) {
      }

      @Override
      public final void onActivityResumed(Activity activity) {
        PendingToast pendingToast = PENDING_ACTIVITY_TOASTS.remove(activity.getClass().getName());
        if (pendingToast == null) {
          // The activity's own entry wins; the class-less entry is used only when none exists, and
          // each is removed once taken.
          pendingToast = PENDING_ACTIVITY_TOASTS.remove(NULL_STRING);
        }
        if (pendingToast != null) {
          showToast(pendingToast.message);
        }
      }

      @Override
      public final void onActivityPaused(Activity activity) {
      }

      @Override
      public final void onActivityStopped(Activity activity) {
      }

      @Override
      public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      }

      @Override
      public final void onActivityDestroyed(Activity activity) {
      }
    });
  }
}

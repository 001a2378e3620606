/*
 * A Toast with its own layout that fades its content in after the first layout, fades it out after
 * durationMillis and then cancels itself. The constructor swaps the window animation and flags
 * through reflection. The global-layout listener schedules dismissTask, whose fade-out ends in
 * DismissAnimatorListener calling cancel. keepShowing re-shows the toast every second until cancel
 * sets dismissed; cancel also clears the pending dismiss, the repeat loop and any ToastCountdown.
 */
package com.kuaishou.athena.widget.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kuaishou.athena.KwaiApp;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.ViewInflater;

import java.lang.reflect.Field;

public final class CustomToast extends Toast {
  /**
   * Set by cancel; stops keepShowing from showing the toast again.
   */
  public boolean dismissed;
  /**
   * Delay from the first layout to the start of the fade-out; with 2000 ms the 200 ms fade-out
   * ends about 2200 ms after layout.
   */
  public long durationMillis = 2000L;
  public ToastCountdown countdown;
  public View contentView;
  private Handler handler = new Handler(Looper.getMainLooper());

  public static CustomToast makeText(Context context, CharSequence text, int duration) {
    CustomToast toast = new CustomToast(context);
    // Any duration other than the two Toast constants falls back to LENGTH_LONG.
    if (duration == LENGTH_LONG || duration == LENGTH_SHORT) {
      toast.setDuration(duration);
    } else {
      toast.setDuration(Toast.LENGTH_LONG);
    }

    // Requires the toast layout to contain a TextView with the platform message id.
    TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
    tv.setText(text);

    return toast;
  }

  private CustomToast(Context context) {
    super(context.getApplicationContext());
    super.setView(ViewInflater.inflate(new LinearLayout(context.getApplicationContext()), R.layout.widget_toast_layout));
    super.setGravity(Gravity.CENTER, 0, DisplayUtil.dip2px(KwaiApp.getInstance(), 0));
    contentView = getView().findViewById(R.id.toast_content);

    // Replace the toast window's animation and flags through the hidden TN params.
    try {
      Field tf = Toast.class.getDeclaredField("mTN");
      tf.setAccessible(true);
      Object tn = tf.get(this);
      Field pf = tn.getClass().getDeclaredField("mParams");
      pf.setAccessible(true);
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) pf.get(tn);
      params.windowAnimations = R.style.Animation_Toast;
      // Not touchable and not focusable, so touches and key events pass through to the window
      // below.
      params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
          | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
          | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
          | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
          | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    } catch (IllegalAccessException e) {
      // If either hidden field is absent, the toast keeps the platform's default animation and
      // flags.
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    } catch (NoSuchFieldException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }

    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
      @Override
      public final void onGlobalLayout() {
        contentView.setAlpha(0f);
        contentView.animate()
            .alpha(1f)
            .setDuration(300L)
            .setInterpolator(new FastOutSlowInInterpolator())
            .start();
        // The listener removes itself after the first pass, so the fade-in and the dismiss
        // scheduling run once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        contentView.postDelayed(dismissTask, durationMillis);
      }
    });
  }

  @Override
  public final void show() {
    super.show();
  }

  @Override
  public final void cancel() {
    dismissed = true;
    contentView.removeCallbacks(dismissTask);
    // Passing null removes every pending keepShowing callback.
    handler.removeCallbacksAndMessages(null);
    if (countdown != null) {
      countdown.cancel();
      countdown = null;
    }
    super.cancel();
  }

  public final void keepShowing() {
    // Re-shows about once a second until dismissed; cancel both sets dismissed and clears the
    // pending callback.
    if (!dismissed) {
      show();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          keepShowing();
        }
      }, 1000L);
    }
  }

  /**
   * Field initializers run before the constructor body, so this task already exists when the
   * layout listener posts it.
   */
  Runnable dismissTask = new Runnable() {
    @Override
    public final void run() {
      if (contentView != null) {
        contentView.animate()
            .alpha(0f)
            .setDuration(200L)
            .setInterpolator(new FastOutSlowInInterpolator())
            .setListener(new DismissAnimatorListener(CustomToast.this))
            .start();
      } else {
        // Without a content view there is nothing to fade, so the toast cancels at once.
        cancel();
      }
    }
  };

  /**
   * A countdown stored in the countdown field; ticks do nothing, and only its finish cancels the
   * toast.
   */
  public final class ToastCountdown extends CountDownTimer {
    public ToastCountdown(long durationMillis) {
      super(durationMillis, 1000L);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
      CustomToast.this.cancel();
    }
  }
}

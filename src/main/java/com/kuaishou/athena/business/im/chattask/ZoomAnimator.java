package com.kuaishou.athena.business.im.chattask;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.kuaishou.athena.image.KwaiZoomImageView;
import com.kwai.imsdk.internal.util.ImageSizeUtil;
import com.kwai.imsdk.message.ImageMessage;

/**
 * Thumbnail zoom-out transition for a chat image. The thumbnail animation and the background fade
 * each run for 220 ms, and the listener is attached only to the thumbnail animation.
 */
public abstract class ZoomAnimator {

  /**
   * Scales the thumbnail up relative to the size the image fits on screen while fading it out,
   * and fades out a black background behind it. Does nothing if imageMessage is null.
   *
   * @param background The View shown black behind the thumbnail and faded out.
   * @param thumbView  The thumbnail that is scaled and faded out. Cannot be null.
   * @param listener   Listener added to the thumbnail animation.
   */
  public static void playZoomTransition(final View background,
                                        final KwaiZoomImageView thumbView,
                                        ImageMessage imageMessage,
                                        int screenWidth, int screenHeight, int startImageHeight, int startImageWidth,
                                        final Animator.AnimatorListener listener) {
    if (imageMessage == null) {
      return;
    }

    Point imageMeasure = ImageSizeUtil.getDisplaySize(imageMessage.getWidth(), imageMessage.getHeight(), screenWidth, screenWidth, screenHeight, screenHeight);

    // Ratio of the fitted size to the starting size, using the fitted width only when it exceeds
    // the fitted height. For example, fitted 1080x1920 from a 270-high start gives 1920/270 ≈ 7.1,
    // so the thumbnail grows to about 14.2x. The start sizes must be nonzero.
    float endRadio = imageMeasure.y / (float) startImageHeight;
    if (imageMeasure.x > imageMeasure.y) {
      endRadio = imageMeasure.x / (float) startImageWidth;
    }

    // Centre pivot so the thumbnail grows evenly about its middle. Integer division rounds down
    // for odd sizes.
    thumbView.setPivotX(thumbView.getWidth() / 2);
    thumbView.setPivotY(thumbView.getHeight() / 2);
    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(thumbView, "scaleX", 1f, 2f * endRadio);
    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(thumbView, "scaleY", 1f, 2f * endRadio);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(thumbView, "alpha", 1f, 0f);
    AnimatorSet set = new AnimatorSet();
    set.setInterpolator(new DecelerateInterpolator());
    set.playTogether(scaleXAnim, scaleYAnim, alpha);
    set.setDuration(220);
    set.addListener(listener);
    set.start();

    // The background is shown opaque black before its alpha runs from 1 to 0, so it fades in step
    // with the thumbnail.
    background.setVisibility(View.VISIBLE);
    background.setBackgroundColor(Color.BLACK);
    ObjectAnimator backgroundAlpha = ObjectAnimator.ofFloat(background, "alpha", 1f, 0f);
    backgroundAlpha.setDuration(220);
    backgroundAlpha.setInterpolator(new LinearInterpolator());
    backgroundAlpha.start();

  }
}

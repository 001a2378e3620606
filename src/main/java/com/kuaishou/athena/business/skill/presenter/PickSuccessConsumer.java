/*
 * Applies a successful pick. It marks the shared TutorialInfo as picked, selects and relabels the
 * pick view, and records the pick in AppPreferences. It then gives one of two kinds of feedback: a
 * one-time full-screen PopupWindow guide, shown on any screen other than MainActivity, or a pulse
 * of the pick view. In the guide, a star flies from the pick view toward a mock bottom tab bar. In
 * either case it posts a TutorialFlagWrapper carrying the pickFlag given to the constructor.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.widget.guide.BezierAnimation;
import com.kuaishou.athena.widget.guide.NoOpClickListener;
import com.kuaishou.athena.widget.guide.PopupDismissListener;
import com.kuaishou.athena.widget.guide.SineInterpolator;
import com.kuaishou.athena.widget.guide.TutorialClickListener;
import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

final class PickSuccessConsumer implements Consumer {
    private final TutorialPickPresenter presenter;
    /**
     * Passed unchanged into the posted TutorialFlagWrapper; it has no effect on which kind of
     * feedback is shown.
     */
    private final boolean pickFlag;

    PickSuccessConsumer(TutorialPickPresenter tutorialPickPresenter, boolean pickFlag) {
        this.presenter = tutorialPickPresenter;
        this.pickFlag = pickFlag;
    }

    @Override
    public final void accept(Object obj) {
        TutorialPickPresenter presenter = this.presenter;
        boolean pickFlag = this.pickFlag;
        presenter.tutorialInfo.pick = true;
        presenter.pickView.setSelected(true);
        if (presenter.pickView instanceof TextView) {
            ((TextView) presenter.pickView).setText("\u5df2\u6536\u85cf");
        }
        AppPreferences.recordTutorialPick();
        Activity activity = presenter.getActivity();
        View pickView = presenter.pickView;
        TutorialInfo tutorialInfo = presenter.tutorialInfo;
        // True only when the popup guide was displayed during this call; it decides whether the
        // fallback pulse plays.
        boolean guideShown;
        // The guide shows once: after markPickStarGuideShowed has run, this branch skips it on
        // every later pick. A null activity or a MainActivity also skips it.
        if (AppPreferences.isPickStarGuideShowed()) {
            guideShown = false;
        } else if (activity != null && !(activity instanceof MainActivity)) {
            // Full-screen overlay that points the user to where picked tutorials are collected
            View layer = LayoutInflater.from(activity).inflate(R.layout.pick_animation_layer, null, false);
            // Consumes clicks on the overlay background, so taps do not fall through to views
            // under the popup.
            layer.setOnClickListener(NoOpClickListener.NO_OP);
            ((TextView) layer.findViewById(R.id.finger)).setText("\ud83d\udc47");
            View star = layer.findViewById(R.id.star);
            // The animation is built from the pick view, so the star's flight starts at that view.
            BezierAnimation starAnimation = BezierAnimation.create(pickView);
            starAnimation.setDuration(600L);
            starAnimation.setInterpolator(new DecelerateInterpolator());
            star.setAnimation(starAnimation);
            View tabContainer = layer.findViewById(R.id.mBottonTabContainer);
            // Translates relative to the view's own height, from 100% down to 0, so the tab
            // container slides up into place over 300 ms. setFillBefore holds it at the start
            // offset until the animation begins.
            TranslateAnimation tabAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            tabAnimation.setDuration(300L);
            tabAnimation.setFillBefore(true);
            tabContainer.setAnimation(tabAnimation);
            // In the overlay, a tap on the mGetTab tab goes to a TutorialClickListener for this
            // tutorial.
            tabContainer.findViewById(R.id.mGetTab).setOnClickListener(new TutorialClickListener(tutorialInfo));
            View collectIcon = layer.findViewById(R.id.icon_collect);
            // The icon, tip and finger all wait 600 ms, the length of the star's flight, and then
            // appear over 300 ms, so they finish at 900 ms. The icon also scales up from 0 about
            // its centre. fillBefore keeps each one in its hidden start state during the delay,
            // and fillAfter keeps it visible afterwards.
            AnimationSet iconAnimation = new AnimationSet(true);
            AlphaAnimation iconAlpha = new AlphaAnimation(0.0F, 1.0F);
            iconAlpha.setDuration(300L);
            iconAlpha.setStartOffset(600L);
            iconAlpha.setFillBefore(true);
            iconAlpha.setFillAfter(true);
            iconAnimation.addAnimation(iconAlpha);
            ScaleAnimation iconScale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
            iconScale.setDuration(300L);
            iconScale.setStartOffset(600L);
            iconScale.setFillBefore(true);
            iconScale.setFillAfter(true);
            iconAnimation.addAnimation(iconScale);
            iconAnimation.setFillBefore(true);
            iconAnimation.setFillAfter(true);
            collectIcon.setAnimation(iconAnimation);
            View tip = layer.findViewById(R.id.tip);
            AlphaAnimation tipAlpha = new AlphaAnimation(0.0F, 1.0F);
            tipAlpha.setDuration(300L);
            tipAlpha.setStartOffset(600L);
            tipAlpha.setFillBefore(true);
            tipAlpha.setFillAfter(true);
            tip.setAnimation(tipAlpha);
            View finger = layer.findViewById(R.id.finger);
            AlphaAnimation fingerAlpha = new AlphaAnimation(0.0F, 1.0F);
            fingerAlpha.setDuration(300L);
            fingerAlpha.setStartOffset(600L);
            fingerAlpha.setFillBefore(true);
            fingerAlpha.setFillAfter(true);
            finger.setAnimation(fingerAlpha);
            View fingerLayout = layer.findViewById(R.id.finger_layout);
            // Repeats without end (repeat count -1). Each 1000 ms cycle moves the finger layout
            // toward 15% of its own height downward, shaped by SineInterpolator.SINE.
            TranslateAnimation fingerBounce = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 0.15F);
            fingerBounce.setDuration(1000L);
            fingerBounce.setInterpolator(SineInterpolator.SINE);
            fingerBounce.setRepeatCount(-1);
            fingerLayout.setAnimation(fingerBounce);
            // Both sizes are -1 (MATCH_PARENT), so the popup covers the window. Being focusable
            // with outside touches off keeps input inside the popup. Animation style 0 turns off
            // the window transition, and gravity 48 (Gravity.TOP) anchors it to the decor view's
            // top.
            PopupWindow window = new PopupWindow(layer, -1, -1);
            window.setFocusable(true);
            window.setTouchable(true);
            window.setOutsideTouchable(false);
            window.setAnimationStyle(0);
            window.showAtLocation(activity.getWindow().getDecorView(), 48, 0, 0);
            // Marked as shown right after display, so the guide is not repeated even if the user
            // never taps close.
            AppPreferences.markPickStarGuideShowed();
            // The close view dismisses the popup through PopupDismissListener.
            layer.findViewById(R.id.close).setOnClickListener(new PopupDismissListener(window));
            guideShown = true;
        } else {
            guideShown = false;
        }
        // Reached when the guide was already seen, the activity is null, or the activity is a
        // MainActivity.
        if (!guideShown) {
            View pickView1 = presenter.pickView;
            // Grows to 120% about the view's centre over 500 ms, using the curve from
            // TutorialPickPresenter.sine.
            Animation scale = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
            scale.setInterpolator(TutorialPickPresenter::sine);
            scale.setDuration(500L);
            pickView1.startAnimation(scale);
        }
        // Posted after either kind of feedback, so listeners learn of the pick whether or not the
        // guide appeared.
        EventBus.getDefault().post(new TutorialFlagWrappers.TutorialFlagWrapper(presenter.tutorialInfo, pickFlag));
    }
}

/*
 * Drives a detail page's study-mode overlay: it binds the title bar, play-control strip, function
 * buttons and mode switch, and handles taps for speed, loop, mirror, orientation and leaving study
 * mode. The chosen speed, loop and mirror settings go to playSubject as PlayEvents. onBind wires
 * the listeners, subscribes to both subjects and resets speed, loop and mirror; onUnbind drops
 * pending callbacks, subscriptions and running animators. restoreControls shows the controls at
 * full strength, and scheduleAutoHide fades them after 3000 ms on the shared handler, so most taps
 * restart that countdown. animateEnterStudyMode and animateExitStudyMode slide the panel in and
 * out and share panelAnimator, so a new transition cancels the previous one.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.event.PlayEvent;
import com.kuaishou.athena.business.detail.ui.DisallowInterceptRelativeLayout;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

public class DetailStudyPresenter extends Presenter {
  @BindView(R.id.studymode_titlebar_container)
  View mTitleBarContainer;
  @BindView(R.id.studymode_immersion_area)
  View mStudyModeImmersionArea;
  @BindView(R.id.studymode_playcontrol_area)
  View mStudyModePlayControlArea;
  @BindView(R.id.studymode_playcontrol_area_mask)
  View mStudyModePlayControlAreaMask;
  @BindView(R.id.studymode_funcbtn_area)
  View mStudyModeFuncbtnArea;
  @BindView(R.id.studymode_funcbtn_container)
  View mStudyModeFuncbtnContainer;
  @BindView(R.id.studymode_change_speed)
  TextView mPlayChangeSpeedTv;
  @BindView(R.id.studymode_entercourse_container)
  View mEnterCourseContainer;
  @BindView(R.id.normalmode_switch_container)
  View mEnterNormalModeBtn;
  @BindView(R.id.studymode_switch_container)
  View mEnterStudyModeBtn;
  @BindView(R.id.normalmode_switch_area_mask)
  View mEnterNormalAreaMask;
  @BindView(R.id.studymode_screen_switch)
  ImageView mScreenSwitch;
  @BindView(R.id.player_seekbar)
  View mPlaySeekBar;
  @BindView(R.id.study_panel_container)
  DisallowInterceptRelativeLayout mStudyPanelContainer;
  @BindView(R.id.studymode_funcbtn_container_land)
  View mStudyModeFuncbtnLandContainer;
  @BindView(R.id.fake_statusbar_view)
  View mFakeView;
  @BindView(R.id.studymode_change_speed_land)
  TextView mPlayChangeSpeedLandTv;
  @BindView(R.id.studymode_loop_btn)
  View mLoopControlBtn;
  @BindView(R.id.studymode_loop_btn_land)
  View mLoopControlLandBtn;
  @BindView(R.id.studymode_mirror_btn)
  View mMirrorControlBtn;
  @BindView(R.id.studymode_mirror_btn_land)
  View mMirrorControlLandBtn;
  @BindView(R.id.loop_play_guide)
  View mGuideLoopPlay;

  /**
   * Item on the page; its ids fill every analytics Bundle built here, and onBind reads its
   * tutorial id to decide whether the course entry shows.
   */
  FeedInfo feedInfo;

  /**
   * When it equals 4, onBind hides the course entry even if a tutorial id is present.
   */
  int courseState;

  int pendingState;

  /**
   * The course entry and the normal-mode button push mode-switch BehaviorEvents into this subject.
   */
  PublishSubject<BehaviorEvent> behaviorSubject;
  /**
   * refreshSpeedUi, refreshLoopUi and refreshMirrorUi each emit the current setting here; onBind
   * also subscribes a StudyPlayEventHandler to it.
   */
  PublishSubject<PlayEvent> playSubject;

  /**
   * Kept so onBind can drop an earlier subscription before making a new one, and onUnbind can
   * release both.
   */
  private Disposable behaviorDisposable;
  private Disposable playDisposable;

  /**
   * Used only for the delayed auto-hide, so each removeCallbacksAndMessages(null) on it cancels
   * any pending fade.
   */
  private Handler handler = new Handler();
  /**
   * While true, restoreControls schedules no auto-hide and a fade that is already running ends
   * with the function buttons left visible; onBind clears it.
   */
  boolean funcBtnShown = false;
  /**
   * Compared with == against the same float literals it is assigned from, which is how the speed
   * buttons pick the next step.
   */
  float playSpeed = 1f;
  /**
   * Text on both speed buttons; resetSpeed restores this default label, while taps set "0.8X",
   * "0.5X" or "1X".
   */
  String speedLabel = "倍速";
  /**
   * 0 leaves the loop buttons unselected and 1 selects them; taps flip between the two, and the
   * value is sent as the tag of PLAY_LOOP_CHANGED.
   */
  int loopMode = 0;
  /**
   * Toggled by either mirror button and sent inside a MirrorState; clearMirror sets it back to
   * false.
   */
  boolean mirrored = false;

  /**
   * Runs on each bind. It resets the per-bind state, replaces the subscriptions, registers every
   * click and touch listener, and then resets speed, loop and mirror, so each bind starts from the
   * same settings.
   */
  @Override
  protected final void onBind() {
    super.onBind();

    // Cleared so the first restoreControls after binding may schedule the auto-hide.
    funcBtnShown = false;

    // Drops any fade still pending from an earlier bind before the new listeners exist.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    if (behaviorSubject != null) {
      // Disposing first keeps a rebind from leaving two live subscriptions.
      if (behaviorDisposable != null) {
        behaviorDisposable.dispose();
        behaviorDisposable = null;
      }
      behaviorDisposable = DisposableUtils.disposeAndApply(behaviorDisposable, new DetailStudyPresenterFunction(this));
    }

    if (playSubject != null) {
      if (playDisposable != null) {
        playDisposable.dispose();
        playDisposable = null;
      }
      playDisposable = playSubject.subscribe(new StudyPlayEventHandler(this));
    }


    // The course entry shows only when there is a feed with a non-empty tutorial id and
    // courseState is not 4; tapping it requests tutorial mode through behaviorSubject.
    if (feedInfo == null || StringUtils.isEmpty(feedInfo.mTutorialId) || courseState == 4) {
      mEnterCourseContainer.setVisibility(View.GONE);
    } else {
      if (mEnterCourseContainer != null) {
        mEnterCourseContainer.setVisibility(View.VISIBLE);
        mEnterCourseContainer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (behaviorSubject != null) {
              behaviorSubject.onNext(BehaviorEvent.SWITCH_MODE_TUTORIAL);
            }
          }
        });
      }
    }

    // Leaving study mode emits SWITCH_MODE_NORMAL tagged false, logs EXIT_LEARN_MODE, and forces
    // portrait if the activity is in landscape.
    if (mEnterNormalModeBtn != null) {
      mEnterNormalModeBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (behaviorSubject != null) {
            behaviorSubject.onNext(BehaviorEvent.SWITCH_MODE_NORMAL.setTag(false));
            Bundle e = new Bundle();
            e.putString("photo_id", feedInfo.mItemId);
            e.putString("author_id", feedInfo.mAuthorInfo.userId);
            // Optional ids are added only when non-empty, so each logged Bundle holds two to four
            // keys.
            if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
              e.putString("tutorial_id", feedInfo.mTutorialId);
            }
            if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
              e.putString("skill_id", feedInfo.mSkillId);
            }
            KanasLog.logEvent("EXIT_LEARN_MODE", e);
            Timber.tag("LOG_SDK_TAG");
            Timber.d("EXIT_LEARN_MODE -- " + e.toString(), new Object[0]);
          }

          // The orientation reset runs even when behaviorSubject is null and nothing was emitted
          // or logged.
          if (DisplayUtil.isLandscape(getActivity())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
        }
      });
    }

    // Toggles orientation, but only the portrait-to-landscape direction is logged, as
    // ENTER_FULL_SCREEN_LEARN_MODE. restoreControls runs first so the controls are visible and the
    // hide countdown restarts.
    if (mScreenSwitch != null) {
      mScreenSwitch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          restoreControls(true);
          if (DisplayUtil.isLandscape(getActivity())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Bundle e = new Bundle();
            e.putString("photo_id", feedInfo.mItemId);
            e.putString("author_id", feedInfo.mAuthorInfo.userId);
            if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
              e.putString("tutorial_id", feedInfo.mTutorialId);
            }
            if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
              e.putString("skill_id", feedInfo.mSkillId);
            }
            KanasLog.logEvent("ENTER_FULL_SCREEN_LEARN_MODE", e);
            Timber.tag("LOG_SDK_TAG");
            Timber.d("ENTER_FULL_SCREEN_LEARN_MODE -- " + e.toString(), new Object[0]);
          }
        }
      });

      // This listener, the two mask listeners and the seek-bar listener sit inside the
      // mScreenSwitch null check, so they are registered only when that view is bound. Taps on the
      // immersion area or on the masks over faded controls bring the controls back.
      if (mStudyModeImmersionArea != null) {
        mStudyModeImmersionArea.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            restoreControls(true);
          }
        });
      }

      if (mStudyModePlayControlAreaMask != null) {
        mStudyModePlayControlAreaMask.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            restoreControls(true);
          }
        });
      }

      if (mEnterNormalAreaMask != null) {
        mEnterNormalAreaMask.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            restoreControls(true);
          }
        });
      }

      // While a finger is on the seek bar the controls stay up with no countdown; lifting or
      // cancelling restarts it. Returning false leaves the touch for the seek bar itself.
      if (mPlaySeekBar != null) {
        mPlaySeekBar.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            switch (action) {
              case MotionEvent.ACTION_DOWN:  {
                restoreControls(false);
              }
              break;
              case MotionEvent.ACTION_UP:
              case MotionEvent.ACTION_CANCEL: {
                restoreControls(true);
              }
              break;
              default: {}
            }
            return false;
          }
        });
      }
    }

    // These run after the listeners are set, and resetSpeed and resetLoop each emit to
    // playSubject, so every bind sends speed 1 and loop 0. clearMirror(false) emits only if
    // mirroring was on.
    resetSpeed();
    resetLoop();
    clearMirror(false);

    // Each tap steps the speed: 1 goes to 0.8, 0.8 goes to 0.5, and anything else goes back to 1.
    // From a fresh bind, three taps give 0.8, 0.5 and 1 with labels "0.8X", "0.5X" and "1X". The
    // portrait and landscape buttons share these fields, so they stay in step.
    if (mPlayChangeSpeedTv != null) {
      mPlayChangeSpeedTv.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (playSpeed == 1f) {
            playSpeed = 0.8f;
            speedLabel = "0.8X";
          } else if (playSpeed == 0.8f) {
            playSpeed = 0.5f;
            speedLabel = "0.5X";
          } else {
            playSpeed = 1f;
            speedLabel = "1X";
          }
          refreshSpeedUi();
          restoreControls(true);

          Bundle e = new Bundle();
          e.putString("photo_id", feedInfo.mItemId);
          e.putString("author_id", feedInfo.mAuthorInfo.userId);
          if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
            e.putString("tutorial_id", feedInfo.mTutorialId);
          }
          if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
            e.putString("skill_id", feedInfo.mSkillId);
          }
          KanasLog.logEvent("CLICK_SPEED_PLAY", e);
          Timber.tag("LOG_SDK_TAG");
          Timber.d("CLICK_SPEED_PLAY -- " + e.toString(), new Object[0]);

        }
      });
    }

    // Landscape copy of the speed button, with the same cycle and the same CLICK_SPEED_PLAY log.
    if (mPlayChangeSpeedLandTv != null) {
      mPlayChangeSpeedLandTv.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (playSpeed == 1f) {
            playSpeed = 0.8f;
            speedLabel = "0.8X";
          } else if (playSpeed == 0.8f) {
            playSpeed = 0.5f;
            speedLabel = "0.5X";
          } else {
            playSpeed = 1f;
            speedLabel = "1X";
          }
          refreshSpeedUi();
          restoreControls(true);

          Bundle e = new Bundle();
          e.putString("photo_id", feedInfo.mItemId);
          e.putString("author_id", feedInfo.mAuthorInfo.userId);
          if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
            e.putString("tutorial_id", feedInfo.mTutorialId);
          }
          if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
            e.putString("skill_id", feedInfo.mSkillId);
          }
          KanasLog.logEvent("CLICK_SPEED_PLAY", e);
          Timber.tag("LOG_SDK_TAG");
          Timber.d("CLICK_SPEED_PLAY -- " + e.toString(), new Object[0]);

        }
      });
    }

    // Flips mirroring, emits it with animated set to true, restarts the hide countdown and logs
    // CLICK_MIRROR_PLAY; the landscape button below does the same.
    if (mMirrorControlBtn != null) {
      mMirrorControlBtn.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mirrored = !mirrored ;
          refreshMirrorUi(true);
          restoreControls(true);

          Bundle e = new Bundle();
          e.putString("photo_id", feedInfo.mItemId);
          e.putString("author_id", feedInfo.mAuthorInfo.userId);
          if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
            e.putString("tutorial_id", feedInfo.mTutorialId);
          }
          if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
            e.putString("skill_id", feedInfo.mSkillId);
          }
          KanasLog.logEvent("CLICK_MIRROR_PLAY", e);
          Timber.tag("LOG_SDK_TAG");
          Timber.d("CLICK_MIRROR_PLAY -- " + e.toString(), new Object[0]);
        }
      });
    }

    if (mMirrorControlLandBtn != null) {
      mMirrorControlLandBtn.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mirrored = !mirrored ;
          refreshMirrorUi(true);
          restoreControls(true);

          Bundle e = new Bundle();
          e.putString("photo_id", feedInfo.mItemId);
          e.putString("author_id", feedInfo.mAuthorInfo.userId);
          if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
            e.putString("tutorial_id", feedInfo.mTutorialId);
          }
          if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
            e.putString("skill_id", feedInfo.mSkillId);
          }
          KanasLog.logEvent("CLICK_MIRROR_PLAY", e);
          Timber.tag("LOG_SDK_TAG");
          Timber.d("CLICK_MIRROR_PLAY -- " + e.toString(), new Object[0]);
        }
      });
    }

    // Flips loopMode between 0 and 1, emits it, and also hides the loop guide, which the landscape
    // loop button below does not do.
    if (mLoopControlBtn != null) {
      mLoopControlBtn.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          loopMode = loopMode == 0 ? 1 : 0;
          refreshLoopUi();
          restoreControls(true);
          hideLoopGuide();

          Bundle e = new Bundle();
          e.putString("photo_id", feedInfo.mItemId);
          e.putString("author_id", feedInfo.mAuthorInfo.userId);
          if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
            e.putString("tutorial_id", feedInfo.mTutorialId);
          }
          if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
            e.putString("skill_id", feedInfo.mSkillId);
          }
          KanasLog.logEvent("CLICK_LOOP_PLAY", e);
          Timber.tag("LOG_SDK_TAG");
          Timber.d("CLICK_LOOP_PLAY -- " + e.toString(), new Object[0]);
        }
      });
    }

    if (mLoopControlLandBtn != null) {
      mLoopControlLandBtn.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          loopMode = loopMode == 0 ? 1 : 0;
          refreshLoopUi();
          restoreControls(true);

          Bundle e = new Bundle();
          e.putString("photo_id", feedInfo.mItemId);
          e.putString("author_id", feedInfo.mAuthorInfo.userId);
          if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
            e.putString("tutorial_id", feedInfo.mTutorialId);
          }
          if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
            e.putString("skill_id", feedInfo.mSkillId);
          }
          KanasLog.logEvent("CLICK_LOOP_PLAY", e);
          Timber.tag("LOG_SDK_TAG");
          Timber.d("CLICK_LOOP_PLAY -- " + e.toString(), new Object[0]);
        }
      });
    }
  }

  /**
   * Cancels the pending fade and both subscriptions, then both animators. Their cancel listeners
   * null the fields, and the explicit assignments also cover an animator whose listener has
   * already run.
   */
  @Override
  protected final void onUnbind() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    DisposableUtils.disposeQuietly(behaviorDisposable);
    DisposableUtils.disposeQuietly(playDisposable);

    super.onUnbind();

    if (panelAnimator != null) {
      panelAnimator.cancel();
      panelAnimator = null;
    }

    if (controlAnimator != null) {
      controlAnimator.cancel();
      controlAnimator = null;
    }
  }


  /**
   * Writes speedLabel to both speed buttons, selects them whenever the speed is not 1, and emits
   * PLAY_SPEED_CHANGED tagged with playSpeed. Callers set speedLabel together with playSpeed
   * because the label is not derived from the speed.
   */
  final void refreshSpeedUi() {
    if (mPlayChangeSpeedTv != null) {
      mPlayChangeSpeedTv.setText(speedLabel);
    }

    if (mPlayChangeSpeedLandTv != null) {
      mPlayChangeSpeedLandTv.setText(speedLabel);
    }


    if (playSpeed == 1f) {
      mPlayChangeSpeedTv.setSelected(false);
      mPlayChangeSpeedLandTv.setSelected(false);
    } else {
      mPlayChangeSpeedTv.setSelected(true);
      mPlayChangeSpeedLandTv.setSelected(true);
    }

    playSubject.onNext(PlayEvent.PLAY_SPEED_CHANGED.setTag(playSpeed));
  }

  /**
   * The default label differs from "1X", so a fresh bind shows the default text, while a tap that
   * cycles back to 1 shows "1X"; both cases leave the buttons unselected.
   */
  final void resetSpeed() {
    playSpeed = 1f;
    speedLabel = "倍速";
    refreshSpeedUi();
  }

  /**
   * Selects both loop buttons when loopMode is not 0 and emits PLAY_LOOP_CHANGED tagged with
   * loopMode.
   */
  final void refreshLoopUi() {
    if (loopMode == 0) {
      mLoopControlLandBtn.setSelected(false);
      mLoopControlBtn.setSelected(false);
    } else {
      mLoopControlLandBtn.setSelected(true);
      mLoopControlBtn.setSelected(true);
    }

    playSubject.onNext(PlayEvent.PLAY_LOOP_CHANGED.setTag(loopMode));
  }

  final void resetLoop() {
    loopMode = 0;
    refreshLoopUi();
  }

  /**
   * Selects both mirror buttons while mirrored and emits a MirrorState carrying the flag and
   * whether the change should animate.
   */
  final void refreshMirrorUi(boolean anim) {
    if (!mirrored) {
      mMirrorControlBtn.setSelected(false);
      mMirrorControlLandBtn.setSelected(false);
    } else {
      mMirrorControlBtn.setSelected(true);
      mMirrorControlLandBtn.setSelected(true);
    }

    playSubject.onNext(PlayEvent.PLAY_MIRROR_CHANGED.setTag(new MirrorState(mirrored, anim)));
  }

  /**
   * Acts only when mirrored, so no mirror event is emitted when mirroring is already off.
   */
  final void clearMirror(boolean anim) {
    if (mirrored) {
      mirrored = false;
      refreshMirrorUi(anim);
    }
  }


  /**
   * Cancels the pending fade, stops the function-button fade and the alpha animator, resets the
   * strip alpha to 1 and hides the tap masks. In landscape the function buttons and normal-mode
   * button are gone; in portrait they are shown. The next fade is scheduled only when autoHide is
   * true and funcBtnShown is false.
   */
  final void restoreControls(boolean autoHide) {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    if (mStudyModeFuncbtnContainer.getAnimation() != null) {
      // The listener is removed before clearAnimation, so the old fade's end callback cannot
      // override the visibility set just below.
      mStudyModeFuncbtnContainer.getAnimation().setAnimationListener(null);
    }
    mStudyModeFuncbtnContainer.clearAnimation();
    if (DisplayUtil.isLandscape(getActivity())) {
      mStudyModeFuncbtnContainer.setVisibility(View.GONE);
    } else {
      mStudyModeFuncbtnContainer.setVisibility(View.VISIBLE);
    }

    if (mStudyModePlayControlArea.getAnimation() != null) {
      mStudyModePlayControlArea.getAnimation().setAnimationListener(null);
    }
    // Cancelling also nulls controlAnimator through its cancel listener. Alpha is then forced to
    // 1, because a cancelled ObjectAnimator leaves the view at its partial value.
    if (controlAnimator != null) {
      controlAnimator.cancel();
    }
    mStudyModePlayControlArea.setAlpha(1f);
    mStudyModePlayControlAreaMask.setVisibility(View.GONE);

    if (DisplayUtil.isLandscape(getActivity())) {
      mEnterNormalModeBtn.setVisibility(View.GONE);
      mEnterNormalAreaMask.setVisibility(View.GONE);
    } else {
      mEnterNormalModeBtn.setVisibility(View.VISIBLE);
      mEnterNormalModeBtn.setAlpha(1f);
      mEnterNormalAreaMask.setVisibility(View.GONE);
    }

    if (!funcBtnShown && autoHide) {
      scheduleAutoHide();
    }
  }

  /**
   * Restarts the single 3000 ms countdown. When it fires, the function buttons fade out over 400
   * ms in portrait, and the play-control strip fades to 0.3 alpha, together with the normal-mode
   * button in portrait. The masks appear as the fade starts, so a tap on the dimmed controls lands
   * on a mask and calls restoreControls.
   */
  final void scheduleAutoHide() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (DisplayUtil.isLandscape(getActivity())) {
      mStudyModeFuncbtnContainer.setVisibility(View.GONE);
    }

    if (handler != null) {
      // Fades the controls out after a period without interaction.
      handler.postDelayed(
      new Runnable() {
        @Override
        public void run() {
          // The function-button fade runs in portrait only, since in landscape that container was
          // already set to GONE above.
          if (!DisplayUtil.isLandscape(getActivity()) && mStudyModeFuncbtnContainer != null) {
            Animation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(400);
            anim.setAnimationListener(
            new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {
                hideLoopGuide();
              }

              @Override
              public void onAnimationEnd(Animation animation) {
                // funcBtnShown is read when the fade ends, so a change during the 400 ms decides
                // the final visibility.
                if (funcBtnShown) {
                  if (mStudyModeFuncbtnContainer != null) {
                    mStudyModeFuncbtnContainer.setVisibility(View.VISIBLE);
                  }
                } else {
                  if (mStudyModeFuncbtnContainer != null) {
                    mStudyModeFuncbtnContainer.setVisibility(View.GONE);
                  }
                }
              }

              @Override
              public void onAnimationRepeat(Animation animation) {
              }
            });
            mStudyModeFuncbtnContainer.startAnimation(anim);
          }

          if (mStudyModePlayControlArea != null && mEnterNormalModeBtn != null) {
            controlAnimator = new AnimatorSet();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(mStudyModePlayControlArea, View.ALPHA, 1f, 0.3f);
            anim1.setDuration(400);
            anim1.setInterpolator(new LinearInterpolator());

            // In landscape the normal-mode button is gone, so only the control strip fades.
            if (!DisplayUtil.isLandscape(getActivity())) {
              ObjectAnimator anim2 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.ALPHA, 1f, 0.3f);
              anim2.setDuration(400);
              anim2.setInterpolator(new LinearInterpolator());
              controlAnimator.playTogether(anim1, anim2);
            } else {
              controlAnimator.playTogether(anim1);
            }
            controlAnimator.addListener(new Animator.AnimatorListener() {
              @Override
              public void onAnimationStart(Animator animator) {
                mStudyModePlayControlAreaMask.setVisibility(View.VISIBLE);
                mEnterNormalAreaMask.setVisibility(View.VISIBLE);
              }

              @Override
              public void onAnimationEnd(Animator animator) {
                // Pins the strip at 0.3 after the fade and clears the field, so a later
                // restoreControls finds no running animator.
                mStudyModePlayControlArea.setAlpha(0.3f);
                mEnterNormalAreaMask.setAlpha(0.3f);
                controlAnimator = null;
              }

              @Override
              public void onAnimationCancel(Animator animator) {
                controlAnimator = null;
              }

              @Override
              public void onAnimationRepeat(Animator animator) {
              }
            });
            controlAnimator.start();
          }
        }
      }
      , 3000);
    }
  }

  /**
   * Shared by the enter and exit transitions; each cancels the previous set first, so the panel is
   * never driven by two sets at once.
   */
  private AnimatorSet panelAnimator;
  /**
   * Non-null only while a fade runs, because its end and cancel listeners both clear it.
   */
  AnimatorSet controlAnimator;

  /**
   * Over the first half of duration, the title bar slides up by its own height plus the fake
   * status-bar height and the immersion area slides down by its own height. The normal-mode button
   * moves to (dxToPlayer, dyToPlayer) in that half and holds there in the second; at the end the
   * panel container is hidden.
   */
  final void animateExitStudyMode(long duration, boolean playerSmall) {
    if (panelAnimator != null) {
      panelAnimator.cancel();
      panelAnimator = null;
    }

    panelAnimator = new AnimatorSet();

    // By default the button drops only by the immersion area's height, raised to at least its own
    // height plus 81 dp.
    int dxToPlayer = 0;
    int dyToPlayer = mStudyModeImmersionArea.getHeight();

    // With a small player the target is the centre of mEnterStudyModeBtn. dx is that centre's x
    // minus the button's resting centre x, taken as screen width minus half its width minus 6 dp;
    // dy does the same with 81 dp from the bottom. With width 1080, button width 120 and 6 dp = 18
    // px, the resting centre is 1002, so a target centre at x 500 gives dx −502.
    if (playerSmall) {
      int normalBtnLoc[] = new int [2];
      mEnterStudyModeBtn.getLocationOnScreen(normalBtnLoc);
      dxToPlayer = normalBtnLoc[0] + mEnterStudyModeBtn.getWidth() / 2 - (
        DisplayUtil.getScreenWidth(getActivity()) - mEnterNormalModeBtn.getWidth() / 2 - DisplayUtil.dip2px(getActivity(), 6)
      );
      dyToPlayer = normalBtnLoc[1] + mEnterStudyModeBtn.getHeight() / 2 - (
        DisplayUtil.getScreenHeight(getActivity()) - mEnterNormalModeBtn.getHeight() / 2 - DisplayUtil.dip2px(getActivity(), 81)
      );
    } else {
      if (dyToPlayer < mEnterNormalModeBtn.getHeight() + DisplayUtil.dip2px(getActivity(), 81)) {
        dyToPlayer = mEnterNormalModeBtn.getHeight() + DisplayUtil.dip2px(getActivity(), 81);
      }
    }

    ObjectAnimator anim1 = ObjectAnimator.ofFloat(mTitleBarContainer, View.TRANSLATION_Y,
      0,
      -mTitleBarContainer.getHeight() - mFakeView.getHeight()
    );
    anim1.setDuration((long) (duration * 0.5f));
    anim1.setStartDelay(0);
    anim1.setInterpolator(new LinearInterpolator());

    ObjectAnimator anim2 = ObjectAnimator.ofFloat(mStudyModeImmersionArea, View.TRANSLATION_Y,
      0,
      mStudyModeImmersionArea.getHeight()
    );
    anim2.setDuration((long) (duration * 0.5f));
    anim2.setStartDelay(0);
    anim2.setInterpolator(new LinearInterpolator());

    ObjectAnimator anim3 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.TRANSLATION_Y,
      0,
      dyToPlayer
    );
    anim3.setDuration((long) (duration * 0.5f));
    anim3.setStartDelay(0);
    anim3.setInterpolator(new LinearInterpolator());

    ObjectAnimator anim4 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.TRANSLATION_X,
      0,
      dxToPlayer
    );
    anim4.setDuration((long) (duration * 0.5f));
    anim4.setStartDelay(0);
    // The horizontal move accelerates when heading for the small player and is linear otherwise.
    if (playerSmall) {
      anim4.setInterpolator(new AccelerateInterpolator());
    } else {
      anim4.setInterpolator(new LinearInterpolator());
    }

    // anim5 and anim6 start at the half-way point and hold the button at its target, so the whole
    // set lasts the full duration even though the moves take half.
    ObjectAnimator anim5 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.TRANSLATION_Y,
      dyToPlayer,
      dyToPlayer
    );
    anim5.setDuration((long) (duration * 0.5f));
    anim5.setStartDelay((long) (duration * 0.5f));
    anim5.setInterpolator(new LinearInterpolator());

    ObjectAnimator anim6 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.TRANSLATION_X,
      dxToPlayer,
      dxToPlayer
    );
    anim6.setDuration((long) (duration * 0.5f));
    anim6.setStartDelay((long) (duration * 0.5f));
    if (playerSmall) {
      anim6.setInterpolator(new AccelerateInterpolator());
    } else {
      anim6.setInterpolator(new LinearInterpolator());
    }

    panelAnimator.playTogether(anim1, anim2, anim3, anim4, anim5, anim6);
    panelAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        hideLoopGuide();
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        mStudyPanelContainer.setVisibility(View.GONE);
        panelAnimator = null;
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        panelAnimator = null;
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    panelAnimator.start();
  }

  /**
   * Reverses the exit. The first two keyframes of the title-bar and immersion animations are
   * equal, and a three-value animator spaces keyframes evenly, so both stay off-screen for the
   * first half and slide in over the second. The button holds at (dxToPlayer, dyToPlayer) for the
   * first half, then returns to its resting place. Offsets are computed as in the exit, with
   * replay in place of playerSmall.
   */
  final void animateEnterStudyMode(long duration, boolean replay) {
    // Brings the controls to full alpha before the panel starts sliding in.
    restoreControls(true);

    int dxToPlayer = 0;
    int dyToPlayer = mStudyModeImmersionArea.getHeight();

    if (replay) {
      int normalBtnLoc[] = new int [2];
      mEnterStudyModeBtn.getLocationOnScreen(normalBtnLoc);
      dxToPlayer = normalBtnLoc[0] + mEnterStudyModeBtn.getWidth() / 2 - (
        DisplayUtil.getScreenWidth(getActivity()) - mEnterNormalModeBtn.getWidth() / 2 - DisplayUtil.dip2px(getActivity(), 6)
      );
      dyToPlayer = normalBtnLoc[1] + mEnterStudyModeBtn.getHeight() / 2 - (
        DisplayUtil.getScreenHeight(getActivity()) - mEnterNormalModeBtn.getHeight() / 2 - DisplayUtil.dip2px(getActivity(), 81)
      );
    } else {
      if (dyToPlayer < mEnterNormalModeBtn.getHeight() + DisplayUtil.dip2px(getActivity(), 81)) {
        dyToPlayer = mEnterNormalModeBtn.getHeight() + DisplayUtil.dip2px(getActivity(), 81);
      }
    }

    if (panelAnimator != null) {
      panelAnimator.cancel();
      panelAnimator = null;
    }

    panelAnimator = new AnimatorSet();
    ObjectAnimator anim1 = ObjectAnimator.ofFloat(mTitleBarContainer, View.TRANSLATION_Y,
      -mTitleBarContainer.getHeight() - mFakeView.getHeight(),
      -mTitleBarContainer.getHeight() - mFakeView.getHeight(),
      0
    );
    anim1.setDuration(duration);
    anim1.setStartDelay(0);
    anim1.setInterpolator(new LinearInterpolator());

    ObjectAnimator anim2 = ObjectAnimator.ofFloat(mStudyModeImmersionArea, View.TRANSLATION_Y,
      mStudyModeImmersionArea.getHeight(),
      mStudyModeImmersionArea.getHeight(),
      0
    );
    anim2.setDuration(duration);
    anim2.setStartDelay(0);
    anim2.setInterpolator(new LinearInterpolator());

    ObjectAnimator anim3 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.TRANSLATION_Y,
      dyToPlayer,
      dyToPlayer
    );
    anim3.setDuration((long) (duration * 0.5f));
    anim3.setStartDelay(0);
    anim3.setInterpolator(new LinearInterpolator());
    ObjectAnimator anim4 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.TRANSLATION_Y,
      dyToPlayer,
      0
    );
    anim4.setDuration((long) (duration * 0.5f));
    anim4.setStartDelay((long) (duration * 0.5f));
    if (replay) {
      anim4.setInterpolator(new AccelerateInterpolator());
    } else {
      anim4.setInterpolator(new LinearInterpolator());
    }

    ObjectAnimator anim5 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.TRANSLATION_X,
      dxToPlayer,
      dxToPlayer
    );
    anim5.setDuration((long) (duration * 0.5f));
    anim5.setStartDelay(0);
    anim5.setInterpolator(new LinearInterpolator());
    ObjectAnimator anim6 = ObjectAnimator.ofFloat(mEnterNormalModeBtn, View.TRANSLATION_X,
      dxToPlayer,
      0
    );
    anim6.setDuration((long) (duration * 0.5f));
    anim6.setStartDelay((long) (duration * 0.5f));
    if (replay) {
      anim6.setInterpolator(new AccelerateInterpolator());
    } else {
      anim6.setInterpolator(new LinearInterpolator());
    }

    panelAnimator.playTogether(anim1, anim2, anim3, anim4, anim5, anim6);
    panelAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        // The panel is made visible at the start so it is on screen while it slides in.
        mStudyPanelContainer.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // The end restarts the hide countdown. The loop-play guide shows once: the first completed
        // entry shows it and marks it in AppPreferences, and later entries hide it.
        restoreControls(true);

        if (!AppPreferences.isGuideLoopPlayed()) {
          mGuideLoopPlay.setVisibility(View.VISIBLE);
          AppPreferences.markGuideLoopPlayed();
        } else {
          hideLoopGuide();
        }
        panelAnimator = null;
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        panelAnimator = null;
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    panelAnimator.start();
  }

  /**
   * Called when a fade starts, on a portrait loop tap, and when the exit transition begins, so the
   * guide leaves together with the controls.
   */
  final void hideLoopGuide() {
    mGuideLoopPlay.setVisibility(View.GONE);
  }

  /**
   * Tag of PLAY_MIRROR_CHANGED, holding the new mirror flag and whether the switch should animate.
   * The reset in onBind sends animated false, and taps send true.
   */
  public static final class MirrorState {
    public boolean mirrored;
    public boolean animated;

    public MirrorState(boolean mirrored, boolean animated) {
      this.mirrored = mirrored;
      this.animated = animated;
    }
  }
}

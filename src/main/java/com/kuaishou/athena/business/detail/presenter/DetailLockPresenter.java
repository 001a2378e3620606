/*
 * Shows a lock overlay over a detail item whose feed is locked, and animates it away when a
 * tutorial event names a feed to unlock. onBind adds the empty-tip callback to the shared
 * callbacks set, registers with EventBus and sets up the overlay. onUnbind removes the callback,
 * clears pending work and unregisters. On a TutorialWrapper event the current feed picks the
 * unlock target, a 400 ms animation fades the overlay, and at its end a CHANG_FEED_PLAY event
 * carrying that target is pushed into behaviorEvents.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;

import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.ui.DetailTipsView;
import com.kuaishou.athena.log.RealTimeLogManager;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.galvivo.uget.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailLockPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {

    /**
     * clearPending passes a null token, so every callback and message queued on this handler is
     * dropped.
     */
    private Handler handler = new Handler();

    @BindView(R.id.detail_lock_container)
    View mLockContainer;
    @BindView(R.id.detail_lock_icon)
    View mLockIcon;
    //锁屏后backicon
    @BindView(R.id.nav_lockback_btn)
    View mLockBackIcon;

    /**
     * Added to callbacks only while bound. hideTips cancels pending work, and showEmptyTip
     * triggers the real-time log manager only when the current feed is locked.
     */
    private DetailTipsView detailCallback = new DetailTipsView() {
        @Override
        public void showLoadingTip() {

        }

        @Override
        public void hideTips() {
            clearPending();
        }

        @Override
        public void showNoMoreTip() {

        }

        @Override
        public void showEmptyTip() {
            if (feedInfo != null && feedInfo.mLocked) {
                RealTimeLogManager.getInstance().trigger();
            }
        }
    };
    /**
     * Nulled after disposal in clearPending, so a later clearPending call skips it.
     */
    private Disposable disposable;

    /**
     * May be null, in which case bind and unbind skip adding or removing the callback.
     */
    Set<DetailTipsView> callbacks;

    FeedInfo feedInfo;

    PublishSubject<BehaviorEvent> behaviorEvents;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Guarded because onBind registers too, and EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onBind() {
        if (callbacks != null)
            callbacks.add(detailCallback);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A null feed counts as unlocked, so the overlay is hidden.
        boolean playLocked = (feedInfo != null && feedInfo.mLocked);
        if (playLocked) {
            mLockContainer.setVisibility(View.VISIBLE);
            // Resets alpha and scale, because the unlock animation leaves the container at alpha 0
            // and the icon at 3x scale, so a reused view would otherwise stay invisible.
            mLockContainer.setAlpha(1f);
            mLockIcon.setAlpha(1f);
            mLockIcon.setScaleX(1f);
            mLockIcon.setScaleY(1f);
            // 锁定时拦截点击
            mLockContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            mLockContainer.setVisibility(View.GONE);
        }
        if (mLockBackIcon != null) {
            mLockBackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button on the lock screen hands the press to the host activity.
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        if (callbacks != null)
            callbacks.remove(detailCallback);
        // Drops pending handler work and the disposable before unregistering, so nothing queued
        // runs against an unbound presenter.
        clearPending();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void clearPending() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Delivered on the main thread, which the view animators below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialFlagWrappers.TutorialWrapper tutorialWrapper) {


        if (tutorialWrapper != null) {
            TutorialInfo newTutorialInfo = tutorialWrapper.tutorialInfo;

            if (feedInfo != null) {

                // A null result means this tutorial unlocks nothing from the current feed, and the
                // overlay is left as it is.
                final FeedInfo targetFeed = feedInfo.findUnlockFeed(newTutorialInfo);
                if (targetFeed != null) {
                    //解锁以后播放目标视频
                    AnimatorSet ani = new AnimatorSet();
                    // All four animators run 400 ms, linear, and play together, so the container
                    // fade, the icon fade and the icon's growth from 1x to 3x finish at the same
                    // moment.
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(mLockContainer, View.ALPHA, 1f, 0f);
                    alpha.setDuration(400);
                    alpha.setInterpolator(new LinearInterpolator());

                    ObjectAnimator scalex = ObjectAnimator.ofFloat(mLockIcon, View.SCALE_X, 1f, 3f);
                    scalex.setDuration(400);
                    scalex.setInterpolator(new LinearInterpolator());

                    ObjectAnimator scaley = ObjectAnimator.ofFloat(mLockIcon, View.SCALE_Y, 1f, 3f);
                    scaley.setDuration(400);
                    scaley.setInterpolator(new LinearInterpolator());

                    ObjectAnimator alphaIcon = ObjectAnimator.ofFloat(mLockIcon, View.ALPHA, 1f, 0f);
                    alphaIcon.setDuration(400);
                    alphaIcon.setInterpolator(new LinearInterpolator());

                    ani.playTogether(alpha, scalex, scaley, alphaIcon);
                    ani.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            if (targetFeed != null)
                                behaviorEvents.onNext(BehaviorEvent.CHANG_FEED_PLAY.setTag(targetFeed));
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    ani.start();
                }
            }
        }
    }
}

/*
 * Renders the normal-mode overlay of the detail page. The outer presenter shows the back button
 * unless sourceType is 0, sends a study-mode tap into behaviorSubject and logs it, and swallows
 * taps on three panels. It also fades the panel container through hidePanel and showPanel, which
 * share one AnimatorSet field, so starting either one cancels the other. Seven child presenters
 * added in the constructor each bind their own views from their FeedInfo. The like, share,
 * tutorial and plant children register with EventBus in onCreate and onBind, unregister in
 * onUnbind, and redraw when an event carries a FeedInfo equal to theirs.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.action.FeedActionHolder;
import com.kuaishou.athena.business.detail.action.FeedLikeTask;
import com.kuaishou.athena.business.detail.action.PlantHolder;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.StudyActionLog;
import com.kuaishou.athena.model.wrapper.FeedWrappers;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.ReadMoreTextView;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 详情页"普通模式"的界面元素.
 */
public class DetailNormalPresenter extends Presenter {
    /**
     * Holds the behavior subscription made in onBind. onBind disposes any earlier one before
     * replacing it, and onUnbind disposes it.
     */
    private Disposable subscription;

    /**
     * The running panel fade, or null. hidePanel and showPanel cancel it before starting their
     * own, and their listeners reset it to null on end or cancel, so at most one fade drives the
     * container's alpha at a time.
     */
    private AnimatorSet panelAnimator;

    /**
     * Holds the floating double-tap hearts. The inner LikePresenter adds each heart here, removes
     * it when its animation finishes, and empties the container on unbind.
     */
    @BindView(R.id.double_tap_like_container)
    RelativeLayout mDoubleTapLikeContainer;
    @BindView(R.id.nav_back_btn)
    View mBackBtn;
    @BindView(R.id.detail_normalmode_text_panel)
    View mNormalTextPanel;
    @BindView(R.id.detail_normalmode_func_panel)
    View mNormalFuncPanel;
    /**
     * The view whose alpha the panel fades animate. hidePanel leaves it GONE at the end, and
     * showPanel makes it VISIBLE when its set starts.
     */
    @BindView(R.id.normal_panel_container)
    View mNormalPanelContainer;
    /**
     * Made INVISIBLE as a hide fade starts, and VISIBLE again when a show fade ends or is
     * cancelled, so it does not appear while the panel is still fading in.
     */
    @BindView(R.id.studymode_switch_container)
    View mEnterStudyModeBtn;
    @BindView(R.id.normal_play_progress)
    View mNormalPlayProgress;

    /**
     * Chooses the back-button behaviour in onBind, where 0 means hidden.
     */
    int sourceType;
    int position;
    /**
     * When null, onBind makes no behavior subscription and a tap on the study-mode button does
     * nothing.
     */
    PublishSubject<BehaviorEvent> behaviorSubject;
    FeedInfo feedInfo;

    /**
     * Child presenters bound together with this one.
     */
    public DetailNormalPresenter() {
        // LikePresenter is an inner class, so creating it here ties it to this instance and lets
        // it reach mDoubleTapLikeContainer; the other six are static nested classes with no link
        // to the outer presenter.
        add(new AvatarPresenter());
        add(new CaptionPresenter());
        add(new AskTutorialPresenter());
        add(new LikePresenter());
        add(new PlantPresenter());
        add(new TagPresenter());
        add(new SharePresenter());
    }

    @Override
    protected final void onBind() {
        super.onBind();
        if (sourceType == 0) {
            // 配置返回按钮显示
            mBackBtn.setVisibility(View.GONE);
        } else {
            mBackBtn.setVisibility(View.VISIBLE);
            // Any non-zero sourceType shows the button, and a tap on it calls the hosting
            // activity's onBackPressed, as the system back key would.
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

        // 订阅behavior
        if (behaviorSubject != null) {
            // Disposes the earlier behavior subscription before making a new one, so a rebind
            // without an unbind in between does not leave the old Disposable live.
            if (subscription != null) {
                subscription.dispose();
                subscription = null;
            }
            subscription = DisposableUtils.disposeAndApply(subscription, new BehaviorSubscribeFunction(this));
        }

        // 配置切换学习模式按钮
        if (mEnterStudyModeBtn != null) {
            // The listener checks behaviorSubject when tapped, not when bound, so a subject
            // assigned after binding is still used.
            mEnterStudyModeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (behaviorSubject != null) {
                        behaviorSubject.onNext(BehaviorEvent.SWITCH_MODE_STUDY.setTag(false).setExtra(true));

                        // 点击事件统计
                        Bundle params = new Bundle();
                        // feedInfo and feedInfo.mAuthorInfo are read without null checks, so both
                        // must be set before the button is tapped; photo_id and author_id appear
                        // in every event logged here.
                        params.putString("photo_id", feedInfo.mItemId);
                        params.putString("author_id", feedInfo.mAuthorInfo.userId);
                        // tutorial_id and skill_id are added only when non-empty; for example, a
                        // feed with a tutorial id but no skill id logs three keys.
                        if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
                            params.putString("tutorial_id", feedInfo.mTutorialId);
                        }
                        if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
                            params.putString("skill_id", feedInfo.mSkillId);
                        }
                        KanasLog.logEvent("ENTER_LEARN_MODE", params);

                        // Timber.tag applies only to the next logging call, so it must sit
                        // directly before Timber.d.
                        Timber.tag("LOG_SDK_TAG");
                        Timber.d("ENTER_LEARN_MODE -- " + params.toString(), new Object[0]);
                    }
                }
            });
        }

        // 配置拦截按钮
        if (mNormalTextPanel != null) {
            // A listener that does nothing still makes the panel clickable, so taps on it are
            // consumed here instead of reaching views behind the overlay; the function panel and
            // the progress bar below get the same treatment.
            mNormalTextPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // 拦截
                }
            });
        }

        // 配置拦截按钮
        if (mNormalFuncPanel != null) {
            mNormalFuncPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // 拦截
                }
            });
        }

        // 配置拦截按钮
        if (mNormalPlayProgress != null) {
            mNormalPlayProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // 拦截
                }
            });
        }
    }

    /**
     * Fades the panel container from opaque to transparent over the first half of duration,
     * starting at once, then sets it GONE. For example, a duration of 400 gives a 200 ms fade from
     * time 0.
     */
    final void hidePanel(long duration) {
        // Cancelling the old set runs its listener synchronously, which nulls panelAnimator. This
        // happens before the new set is assigned below, so the old listener cannot clear the new
        // one.
        if (panelAnimator != null) {
            panelAnimator.cancel();
            panelAnimator = null;
        }

        panelAnimator = new AnimatorSet();

        // 仅包含透明度动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mNormalPanelContainer, View.ALPHA, 1f, 0f);
        // The (long) cast truncates: a duration of 301 gives a fade of 150 ms, not 150.5.
        alphaAnim.setDuration((long) (duration * 0.5f));
        alphaAnim.setStartDelay(0L);
        alphaAnim.setInterpolator(new LinearInterpolator());
        panelAnimator.playTogether(alphaAnim);

        panelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                // The study-mode button disappears at once instead of fading with the container.
                mEnterStudyModeBtn.setVisibility(View.INVISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                // Setting GONE here, rather than at the start, lets the fade be seen before the
                // container stops taking touches and layout space.
                mNormalPanelContainer.setVisibility(View.GONE);
                panelAnimator = null;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                panelAnimator = null;
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
                // nothing
            }
        });

        panelAnimator.start();
    }

    /**
     * Fades the container from transparent to opaque during the second half of duration. For
     * example, a duration of 400 waits 200 ms, fades for 200 ms and finishes at 400 ms.
     */
    final void showPanel(long duration) {
        if (panelAnimator != null) {
            panelAnimator.cancel();
            panelAnimator = null;
        }

        panelAnimator = new AnimatorSet();

        // 仅包含透明度动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mNormalPanelContainer, View.ALPHA, 0f, 1f);
        alphaAnim.setDuration((long) (duration * 0.5f));
        alphaAnim.setStartDelay((long) (duration * 0.5f));
        alphaAnim.setInterpolator(new LinearInterpolator());
        panelAnimator.playTogether(alphaAnim);

        panelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                // The delay belongs to the child animator, so the set's start listener runs as
                // soon as start() is called and the container becomes VISIBLE before the fade
                // begins.
                mNormalPanelContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                panelAnimator = null;
                mEnterStudyModeBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                // The button is restored on cancel as well as on end, so cutting a show fade short
                // does not leave it invisible.
                panelAnimator = null;
                mEnterStudyModeBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
                // nothing
            }
        });

        panelAnimator.start();
    }

    @Override
    protected final void onUnbind() {
        // The behavior subscription is disposed before the base unbind runs.
        DisposableUtils.disposeQuietly(subscription);
        super.onUnbind();

        // Cancelling the fade stops it from changing the container's alpha after unbind; its
        // cancel listener also clears the field.
        if (panelAnimator != null) {
            panelAnimator.cancel();
            panelAnimator = null;
        }
    }

    /**
     * Like button plus double-tap hearts. It is non-static so it can use the outer
     * mDoubleTapLikeContainer. It registers with EventBus in onCreate and onBind and unregisters in
     * onUnbind.
     */
    public class LikePresenter extends Presenter {
        @BindView(R.id.like_container)
        View mLikeContainer;
        @BindView(R.id.like_anim)
        LottieAnimationView mLikeAnimView;
        @BindView(R.id.like_icon)
        ImageView mLikeIcon;
        @BindView(R.id.like_count)
        TextView mLikeCount;

        /**
         * Rebuilt on every bind from the bound feedInfo and an action type resolved from position
         * and the current page name.
         */
        FeedLikeTask likeHelper;

        int position;
        FeedInfo feedInfo;

        // 上下文依赖
        PublishSubject<BehaviorEvent> doubleTapSubject;
        private Disposable doubleTapDisposable;
        /**
         * Both Disposables are disposed in onUnbind, and onBind also disposes any that are left
         * before it subscribes again.
         */
        private Disposable likeClickDisposable;

        @Override
        protected final void onCreate() {
            super.onCreate();

            // 需要事件总线
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @Override
        protected final void onBind() {
            super.onBind();
            // onUnbind unregisters, so a presenter bound again after an unbind must register here.
            // The isRegistered check avoids a double registration, which EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            likeHelper = new FeedLikeTask(feedInfo, StudyActionLog.resolveActionType(position, KanasLog.getPageName()));

            if (mLikeContainer != null) {
                if (likeClickDisposable != null) {
                    likeClickDisposable.dispose();
                    likeClickDisposable = null;
                }
                // throttleFirst passes the first tap and drops any others for one second. Taps at
                // 0, 400 and 1200 ms deliver only those at 0 and 1200 ms to LikeClickConsumer.
                likeClickDisposable = RxView.clicks(mLikeContainer).throttleFirst(1, TimeUnit.SECONDS)
                                        .subscribe(new LikeClickConsumer(this));
            }
            if (doubleTapSubject != null) {
                if (doubleTapDisposable != null) {
                    doubleTapDisposable.dispose();
                    doubleTapDisposable = null;
                }
                // Made only when doubleTapSubject is set; otherwise this presenter creates no
                // double-tap subscription.
                doubleTapDisposable = DisposableUtils.disposeAndApply(doubleTapDisposable, new LikeSubscribeFunction(this));
            }

            // Draws the initial like state from feedInfo once the click and double-tap streams are
            // set up.
            updateLikeView();
        }

        /**
         * Shows the like state on the Lottie view or on the static icon. When the animation view
         * is VISIBLE, it is held at progress 1 (liked) or 0 (not liked) and the icon is hidden.
         * Otherwise the icon is shown with the pressed or normal drawable. Nothing happens when
         * feedInfo is null.
         */
        final void updateLikeView() {
            if (feedInfo != null) {
                // 初始化视图--已点赞
                if (feedInfo.mLiked) {
                    if (mLikeAnimView.getVisibility() == View.VISIBLE) {
                        // 动画需要保持在稳定状态
                        if (mLikeAnimView != null) {
                            mLikeAnimView.setProgress(1f);
                        }
                        // 隐藏静态图标
                        if (mLikeIcon != null) {
                            mLikeIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // 静态图标状态调整
                        if (mLikeIcon != null) {
                            mLikeIcon.setVisibility(View.VISIBLE);
                            mLikeIcon.setImageResource(R.drawable.home_btn_like_pressed);
                        }
                    }
                } else {
                    if (mLikeAnimView.getVisibility() == View.VISIBLE) {
                        // 动画需要保持在稳定状态
                        if (mLikeAnimView != null) {
                            mLikeAnimView.setProgress(0f);
                        }
                        // 隐藏静态图标
                        if (mLikeIcon != null) {
                            mLikeIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // 静态图标状态调整
                        if (mLikeIcon != null) {
                            mLikeIcon.setVisibility(View.VISIBLE);
                            mLikeIcon.setImageResource(R.drawable.home_btn_like_normal);
                        }
                    }
                }

                // A like count of 0 shows the text label instead of a number; for example, 0 gives
                // the label and 12 gives "12".
                if (feedInfo.mLikeCnt == 0) {
                    mLikeCount.setText(String.valueOf("比心"));
                } else {
                    mLikeCount.setText(String.valueOf(feedInfo.mLikeCnt));
                }
            }
        }

        @Override
        protected final void onUnbind() {
            // 反注册
            if (EventBus.getDefault().isRegistered(this)) {
                // Unregistering first stops like events from reaching this presenter while its
                // views are reset below.
                EventBus.getDefault().unregister(this);
            }

            DisposableUtils.disposeQuietly(doubleTapDisposable);
            DisposableUtils.disposeQuietly(likeClickDisposable);

            // 清空视图
            if (mDoubleTapLikeContainer != null) {
                // Removes any double-tap hearts still on screen; their animation listeners later
                // call removeView, which then has nothing to remove.
                mDoubleTapLikeContainer.removeAllViews();
            }
            if (mLikeAnimView != null) {
                // With the animation view GONE, the next bind's updateLikeView takes the
                // static-icon branch until a new like plays the animation.
                mLikeAnimView.setVisibility(View.GONE);
            }

            super.onUnbind();
        }

        /**
         * Runs on the main thread for each FeedSource event and ignores events whose FeedInfo is
         * not equal to the bound one. A match copies the liked flag and the count into the bound
         * feedInfo. It then plays the like animation, or for an unlike it cancels the animation
         * and redraws the idle state.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(FeedWrappers.FeedSource item) {
            if (item != null && item.feedInfo != null && item.feedInfo.equals(feedInfo)) {
                feedInfo.mLiked = item.feedInfo.mLiked;
                feedInfo.mLikeCnt = item.feedInfo.mLikeCnt;

                if (feedInfo.mLiked) {
                    // 点赞的动画需要先定位配置，再播放
                    // 计算需要的View位置
                    int[] gl = new int[2];
                    mLikeIcon.getLocationInWindow(gl);
                    // Sizes the animation from the icon, at about 1.915 times its width and 2.736
                    // times its height. For a 48 x 48 icon the width is (int)(48 * 0.914 * 2.095)
                    // = 91 and the height is (int)(48 * 0.9 * 3.04) = 131.
                    int animSize = (int) (mLikeIcon.getWidth() * 0.914f * 2.095);
                    int animHeight = (int) (mLikeIcon.getHeight() * 0.900f * 3.04);
                    // 以居中布局的方式计算
                    int w1 = animSize;
                    // Centres the animation horizontally on the icon and places the icon's centre
                    // 71% of the way down it, using window coordinates. For the 48 x 48 icon, x1 =
                    // gl[0] + 24 - 45 and y1 = gl[1] + 24 - 93, since 131 * 0.710 truncates to 93.
                    int x1 = gl[0] + (int) (mLikeIcon.getWidth() / 2) - (int) (w1 / 2);
                    int h1 = animHeight;
                    int y1 = (int) (gl[1] + (int) (mLikeIcon.getHeight() / 2) - (int) (h1 * 0.710));

                    // 调整动画View位置
                    mLikeAnimView.setX(x1);
                    mLikeAnimView.setY(y1);
                    mLikeAnimView.getLayoutParams().width = w1;
                    mLikeAnimView.getLayoutParams().height = h1;
                    // 设置动画文件，播放点赞动画
                    mLikeAnimView.setAnimation(R.raw.like_animation);
                    // Clears the listeners from earlier likes, so each playback has exactly one
                    // listener redrawing the view.
                    mLikeAnimView.removeAllAnimatorListeners();
                    mLikeAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                        // Swaps the static icon for the animation view as playback starts.
                        @Override
                        public final void onAnimationStart(Animator animation) {
                            mLikeIcon.setVisibility(View.INVISIBLE);
                            mLikeAnimView.setVisibility(View.VISIBLE);
                        }

                        // On end or cancel, updateLikeView finds the animation view VISIBLE, so it
                        // pins the progress and keeps the icon hidden.
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            // 更新视图组件
                            updateLikeView();
                        }

                        @Override
                        public final void onAnimationCancel(Animator animation) {
                            // 更新视图组件
                            updateLikeView();
                        }

                        @Override
                        public final void onAnimationRepeat(Animator animation) {
                            // nothing
                        }
                    });
                    mLikeAnimView.playAnimation();

                    // The count text changes as playback begins, not when it ends.
                    if (feedInfo.mLikeCnt == 0) {
                        mLikeCount.setText(String.valueOf("比心"));
                    } else {
                        mLikeCount.setText(String.valueOf(feedInfo.mLikeCnt));
                    }
                } else {
                    // 取消点赞：停止动画
                    mLikeAnimView.cancelAnimation();
                    // 更新视图组件
                    updateLikeView();
                }
            }
        }

        /**
         * Handles a double tap on an equal FeedInfo that carries a point. It adds a heart image
         * centred on that point to mDoubleTapLikeContainer, plays a pop, grow and fade, and
         * removes the image when the set ends or is cancelled. Each event adds its own image, so
         * rapid taps stack several hearts.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(final FeedWrappers.FeedPointWrapper event) {
            if (event != null && event.feedInfo != null && event.feedInfo.equals(feedInfo) && event.point != null) {
                // 位置调整
                Point point = event.point;
                // The drawable is loaded only to read its intrinsic size for centring; the
                // ImageView takes its image from the resource id.
                Drawable likeDoubleTapIcon = getResources().getDrawable(R.drawable.detail_icon_like_doublepressed);
                // 显示双击点赞的图标
                final ImageView likedImg = new ImageView(getContext());
                // The rotation below is a whole number from -45 to 44 degrees: Math.random() * 90
                // lies in [0, 90), the cast gives 0 to 89, and 45 is then subtracted.
                likedImg.setImageResource(R.drawable.detail_icon_like_doublepressed);
                // 左右随机倾斜，最多45°
                likedImg.setRotation((int) (Math.random() * 90) - 45);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                // With WRAP_CONTENT (-2) on both sides, the margins centre the heart on the tap.
                // For point (300, 500) and a 120 x 100 drawable, leftMargin is 240 and topMargin
                // is 450.
                lp.topMargin = point.y - likeDoubleTapIcon.getIntrinsicHeight() / 2;
                lp.leftMargin = point.x - likeDoubleTapIcon.getIntrinsicWidth() / 2;
                likedImg.setLayoutParams(lp);
                // 添加到容器对象之上
                mDoubleTapLikeContainer.addView(likedImg);

                // 添加效果动画
                AnimatorSet set = new AnimatorSet();
                // Timeline: the scale drops from 1.5 to 1.0 in the first 30 ms; at 600 ms the
                // heart fades to 0 and grows to 2.0 over 400 ms, so the whole set runs 1000 ms.
                ObjectAnimator bigToSmall = ObjectAnimator.ofPropertyValuesHolder(likedImg, PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f));
                bigToSmall.setDuration(30L);
                bigToSmall.setInterpolator(new com.velbeno.utility.animation.PopInterpolator());
                ObjectAnimator alphaDown = ObjectAnimator.ofFloat(likedImg, View.ALPHA, 1f, 0.0f);
                alphaDown.setDuration(400L);
                alphaDown.setStartDelay(600L);
                alphaDown.setInterpolator(new LinearInterpolator());
                ObjectAnimator smallToBig = ObjectAnimator.ofPropertyValuesHolder(likedImg, PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 2.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 2.0f));
                smallToBig.setDuration(400L);
                smallToBig.setStartDelay(600L);
                smallToBig.setInterpolator(new LinearInterpolator());
                set.playTogether(bigToSmall, alphaDown, smallToBig);

                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animation) {
                        // nothing
                    }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // Detaches this heart however the set finishes, so finished hearts do not
                        // pile up in the container.
                        if (mDoubleTapLikeContainer != null) {
                            mDoubleTapLikeContainer.removeView(likedImg);
                        }
                    }

                    @Override
                    public final void onAnimationCancel(Animator animation) {
                        if (mDoubleTapLikeContainer != null) {
                            mDoubleTapLikeContainer.removeView(likedImg);
                        }
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animation) {
                        // nothing
                    }
                });
                set.start();
            }
        }
    }

    public static class SharePresenter extends Presenter {
        @BindView(R.id.share_container)
        View mShareContainer;
        @BindView(R.id.share_count)
        TextView mShareCntTv;

        String sessionId;

        FeedInfo feedInfo;

        int position;

        private Disposable clickDisposable;

        @Override
        protected final void onCreate() {
            super.onCreate();

            // 需要事件总线
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @Override
        protected final void onBind() {
            super.onBind();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Refreshed from KanasLog on each bind.
            sessionId = KanasLog.getSessionId();

            // 配置分享组件
            if (feedInfo != null && mShareContainer != null) {
                // The count and click handling are set up only when both feedInfo and the
                // container are present.
                updateShareCount();

                // 配置点击监听器
                if (clickDisposable != null) {
                    clickDisposable.dispose();
                    clickDisposable = null;
                }
                // Taps are throttled to one per second, and errors from the click stream go to
                // ErrorToaster.handle, so they are handled there rather than by RxJava's default
                // error path.
                clickDisposable = RxView.clicks(mShareContainer).throttleFirst(1, TimeUnit.SECONDS)
                                        .subscribe(new ShareClickConsumer(this), ErrorToaster::handle);
            }
        }

        /**
         * Shows the share count when it is above 0, and the text label otherwise, including when
         * feedInfo is null; for example, 5 shows "5" and 0 shows the label.
         */
        private void updateShareCount() {
            if (feedInfo != null && feedInfo.mShareCnt > 0) {
                if (mShareCntTv != null) {
                    mShareCntTv.setText(String.valueOf(feedInfo.mShareCnt));
                }
            } else {
                if (mShareCntTv != null) {
                    mShareCntTv.setText("分享");
                }
            }
        }

        /**
         * Redraws from the bound feedInfo when the event's FeedInfo is equal to it. Nothing is
         * copied from the event, so the count changes only if the bound object already holds the
         * new value.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(FeedWrappers.FeedItemWrapper wrapper) {
            if (wrapper != null && wrapper.feedInfo.equals(feedInfo)) {
                updateShareCount();
            }
        }

        @Override
        protected final void onUnbind() {
            // Here the base unbind runs first; the click stream is disposed and EventBus
            // unregistered after it.
            super.onUnbind();

            DisposableUtils.disposeQuietly(clickDisposable);

            // 反注册
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public static class CaptionPresenter extends Presenter {
        @BindView(R.id.label)
        ReadMoreTextView mLabel;

        FeedInfo feedInfo;

        @Override
        protected final void onBind() {
            super.onBind();

            // 配置标题内容
            if (feedInfo != null && mLabel != null) {
                // 0x99FFFFFF is ARGB white at alpha 0x99 (153 of 255, about 60% opaque), passed as
                // the colour of the clickable trim text.
                mLabel.setColorClickableText(0x99FFFFFF);
                mLabel.setTrimCollapsedText("更多");
                mLabel.setTrimExpandedText("收起");
                // The trim state is reset and the trim settings are reapplied on every bind,
                // before the caption text is set.
                mLabel.resetTrimState();
                mLabel.setTrimLines(2);
                mLabel.setTrimMode(0);
                mLabel.applyTrim();

                // A null or empty caption hides the label as GONE, so it takes no space.
                if (!TextUtils.isEmpty(feedInfo.mCaption)) {
                    mLabel.setVisibility(View.VISIBLE);
                    mLabel.setText(feedInfo.mCaption);
                } else {
                    mLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class AvatarPresenter extends Presenter {
        @BindView(R.id.avatar_background)
        View mWrapper;
        @BindView(R.id.avatar)
        KwaiImageView mAvatar;
        @BindView(R.id.avatar_name)
        TextView mAvatarName;

        FeedInfo feedInfo;
        public PublishSubject<BehaviorEvent> behaviorSubject;

        @Override
        protected final void onBind() {
            super.onBind();

            // 渲染头像内容
            if (feedInfo != null) {
                if (mAvatar != null) {
                    mAvatar.setPlaceHolderImage(R.drawable.profile_portrait_default);
                    mAvatar.bindUrls(feedInfo.getAuthorAvatarUrls());
                }
                if (mAvatarName != null) {
                    // The author name is prefixed with @; for example, "abc" shows as "@abc".
                    mAvatarName.setText("@" + feedInfo.getAuthorName());
                }
            }

            // 配置点击监听器
            if (mWrapper != null) {
                // Attached whenever the wrapper exists, even when feedInfo is null;
                // setOnClickListener replaces any listener from an earlier bind.
                mWrapper.setOnClickListener(new AvatarClickListener(this));
            }
        }
    }

    public static class TagPresenter extends Presenter {
        @BindView(R.id.feed_tag)
        RecyclerView mFeedTagRecyclerView;

        FeedInfo feedInfo;

        int position;

        @Override
        protected final void onBind() {
            super.onBind();

            // 配置标签视图
            if (feedInfo != null) {
                // Shows the horizontal list only for a non-empty tag list. A null or empty list
                // hides it, and a null feedInfo leaves its visibility unchanged.
                if (feedInfo.mTagInfos != null && feedInfo.mTagInfos.size() > 0) {
                    if (mFeedTagRecyclerView != null) {
                        mFeedTagRecyclerView.setVisibility(View.VISIBLE);
                        // 设置布局管理器
                        mFeedTagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        // 设置适配器
                        TagAdapter adapter = new TagAdapter();
                        // A new adapter is made on each bind. It reads the presenter's feedInfo
                        // each time it binds a row, so the rows follow the feedInfo of the current
                        // bind.
                        mFeedTagRecyclerView.setAdapter(adapter);
                    }
                } else {
                    if (mFeedTagRecyclerView != null) {
                        mFeedTagRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        }

        public final class TagAdapter extends RecyclerView.Adapter {
            /**
             * Reference to the outer presenter, the same object through which the adapter reads
             * feedInfo.
             */
            final TagPresenter tagPresenter = TagPresenter.this;

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // still passed so the row's layout params are built for it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_feed_tag_item, parent, false);
                return new TagViewHolder(view);
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder != null && holder instanceof TagViewHolder) {
                    // 配置Tag标签的文本文字
                    TextView tagText = ((TagViewHolder) holder).tagText;
                    if (tagText != null) {
                        // Writes the tag text only for positions inside the current list; a
                        // position out of range leaves the holder's previous text in place.
                        if (feedInfo != null && feedInfo.mTagInfos != null && position >= 0 && position < feedInfo.mTagInfos.size()) {
                            tagText.setText(feedInfo.mTagInfos.get(position).mTag);
                        }
                    }

                    // 配置单击事件
                    View tagContainer = ((TagViewHolder) holder).tagContainer;
                    if (tagContainer != null) {
                        // A reused holder still carries the subscription from its previous row, so
                        // that subscription is disposed before a new throttled stream is made for
                        // TagClickConsumer.
                        if (((TagViewHolder) holder).clickDisposable != null) {
                            ((TagViewHolder) holder).clickDisposable.dispose();
                            ((TagViewHolder) holder).clickDisposable = null;
                        }
                        ((TagViewHolder) holder).clickDisposable = RxView.clicks(tagContainer).throttleFirst(1, TimeUnit.SECONDS)
                                                                   .subscribe(new TagClickConsumer(this));
                    }
                }
            }

            @Override
            public final int getItemCount() {
                // Returns 0 when feedInfo or its tag list is null, so the list shows no rows.
                return feedInfo != null && feedInfo.mTagInfos != null ? feedInfo.mTagInfos.size() : 0;
            }

            @Override
            public final void onViewRecycled(RecyclerView.ViewHolder holder) {
                // Disposes the holder's click stream when it is recycled, so an off-screen row
                // does not keep its subscription until its next bind.
                super.onViewRecycled(holder);

                // 释放点击事件的订阅
                if (holder != null && holder instanceof TagViewHolder) {
                    if (((TagViewHolder) holder).clickDisposable != null) {
                        ((TagViewHolder) holder).clickDisposable.dispose();
                        ((TagViewHolder) holder).clickDisposable = null;
                    }
                }
            }

            private final class TagViewHolder extends RecyclerView.ViewHolder {
                View tagContainer;
                TextView tagText;

                // 点击事件
                Disposable clickDisposable;

                /**
                 * Looks up the row's views once per holder; onBindViewHolder reuses them for each
                 * row the holder shows.
                 */
                public TagViewHolder(View view) {
                    super(view);

                    tagContainer = view.findViewById(R.id.tag_container);
                    tagText = (TextView) view.findViewById(R.id.mTagInfo);
                }
            }
        }
    }

    public static class AskTutorialPresenter extends Presenter {
        @BindView(R.id.normal_tutorial_container)
        View mTutorialContainer;
        @BindView(R.id.normal_tutorial_icon)
        ImageView mTutorialIv;
        @BindView(R.id.normal_tutorial_text)
        TextView mTutorialTv;

        FeedInfo feedInfo;

        int position;

        private Disposable clickDisposable;

        /**
         * Rebuilt from feedInfo on each bind that has a non-null feedInfo.
         */
        FeedActionHolder tutorialHelper;

        @Override
        protected final void onCreate() {
            super.onCreate();

            // 需要事件总线
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @Override
        protected final void onBind() {
            super.onBind();

            // Registers again after an earlier unbind; the isRegistered check prevents a double
            // registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // 配置视图
            if (feedInfo != null) {
                // 配置视图的文案
                updateTutorialView();

                // 配置点击操作
                tutorialHelper = new FeedActionHolder(feedInfo);

                if (mTutorialContainer != null) {
                    if (clickDisposable != null) {
                        clickDisposable.dispose();
                        clickDisposable = null;
                    }
                    // One tap per second reaches TutorialClickConsumer; the previous stream was
                    // disposed just above.
                    clickDisposable = RxView.clicks(mTutorialContainer).throttleFirst(1, TimeUnit.SECONDS)
                                      .subscribe(new TutorialClickConsumer(this));
                }
            }
        }

        /**
         * For an event with an equal FeedInfo, copies the request flag and count into the bound
         * feedInfo, redraws, and shows a confirmation toast when the flag is true, including when
         * a repeated event arrives with the flag already set.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(FeedWrappers.FeedWrapper item) {
            if (item != null && item.feedInfo != null && item.feedInfo.equals(feedInfo)) {
                // 同步求教程状态
                feedInfo.mTutorialDesired = item.feedInfo.mTutorialDesired;
                feedInfo.mTutorialDesiredCnt = item.feedInfo.mTutorialDesiredCnt;

                // 触发视图变化
                updateTutorialView();

                // 已求教程时提示
                if (feedInfo.mTutorialDesired) {
                    ToastUtil.showToast("已收到反馈！正在把教程打包，坐等通知");
                }
            }
        }

        /**
         * Draws one of three states. A feed with a tutorial id shows the tutorial icon and label,
         * whatever the request flag. Without an id, an unrequested feed shows the request icon and
         * label, and a requested one shows the selected icon and the request count, so 3 shows
         * "3".
         */
        private void updateTutorialView() {
            if (feedInfo != null) {
                if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
                    if (mTutorialIv != null) {
                        mTutorialIv.setImageResource(R.drawable.home_btn_tutorial_normal);
                    }
                    if (mTutorialTv != null) {
                        mTutorialTv.setText("教程");
                    }
                } else {
                    if (mTutorialIv != null) {
                        if (!feedInfo.mTutorialDesired) {
                            mTutorialIv.setImageResource(R.drawable.home_btn_seektutorial_normal);
                        } else {
                            mTutorialIv.setImageResource(R.drawable.home_btn_seektutorial_selected);
                        }
                    }
                    if (mTutorialTv != null) {
                        if (!feedInfo.mTutorialDesired) {
                            mTutorialTv.setText("求教程");
                        } else {
                            mTutorialTv.setText(String.valueOf(feedInfo.mTutorialDesiredCnt));
                        }
                    }
                }
            }
        }

        @Override
        protected final void onUnbind() {
            // 反注册
            if (EventBus.getDefault().isRegistered(this)) {
                // Unregisters first, then disposes the click stream, then runs the base unbind.
                EventBus.getDefault().unregister(this);
            }

            DisposableUtils.disposeQuietly(clickDisposable);
            super.onUnbind();
        }
    }

    public static class PlantPresenter extends Presenter {
        @BindView(R.id.plant_container)
        View mPlantContainer;
        @BindView(R.id.plant_icon)
        ImageView mPlantIcon;
        @BindView(R.id.plant_count)
        TextView mPlantCount;

        /**
         * Built fresh on each bind from feedInfo and the action type for position and the current
         * page name.
         */
        PlantHolder plantHelper;

        FeedInfo feedInfo;

        int position;

        int positionIndex;

        int plantState;

        @Override
        protected final void onCreate() {
            super.onCreate();

            // 需要事件总线
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @Override
        protected final void onBind() {
            super.onBind();
            // Registers again after an earlier unbind, without registering twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            plantHelper = new PlantHolder(feedInfo, StudyActionLog.resolveActionType(position, KanasLog.getPageName()));

            // 配置收藏监听器
            if (mPlantContainer != null) {
                // A plain listener, not a throttled stream. setOnClickListener replaces the
                // listener from an earlier bind, so onUnbind has nothing to dispose.
                mPlantContainer.setOnClickListener(new PlantClickListener(this));
            }

            // 配置收藏组件
            updatePlantView();
        }

        /**
         * Picks the pressed or normal icon from mPlanted and shows the count, or the text label
         * when the count is 0; for example, 0 shows the label and 7 shows "7". Nothing changes
         * when feedInfo is null.
         */
        private void updatePlantView() {
            if (feedInfo != null) {
                // 初始化视图--已收藏
                if (feedInfo.mPlanted) {
                    if (mPlantIcon != null) {
                        mPlantIcon.setImageResource(R.drawable.home_btn_collect_pressed);
                    }
                } else {
                    if (mPlantIcon != null) {
                        mPlantIcon.setImageResource(R.drawable.home_btn_collect_normal);
                    }
                }

                if (mPlantCount != null) {
                    if (feedInfo.mPlantCnt == 0L) {
                        mPlantCount.setText(String.valueOf("种草"));
                    } else {
                        mPlantCount.setText(String.valueOf(feedInfo.mPlantCnt));
                    }
                }
            }
        }

        @Override
        protected final void onUnbind() {
            super.onUnbind();

            // 反注册
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        /**
         * Redraws from the bound feedInfo when the event's FeedInfo is equal to it. The event's
         * values are not copied, so the bound object must already carry the new state.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(FeedWrappers.FeedRefWrapper item) {
            if (item != null && item.feedInfo.equals(feedInfo)) {
                // 更新UI
                updatePlantView();
            }
        }
    }
}

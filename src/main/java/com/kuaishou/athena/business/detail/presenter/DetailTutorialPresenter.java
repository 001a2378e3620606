/*
 * Drives the tutorial panel on a feed detail screen. onCreate registers this presenter with
 * EventBus. onBind clears the title, attaches the behaviour subscription built by
 * DetailTutorialPresenterFunction, and wires two clicks: the container pushes SWITCH_MODE_STUDY
 * onto behaviorSubject, and the more button opens TutorialListActivity and logs the tap.
 * showTutorialPanel and hideTutorialPanel slide the fragment container sideways and share one
 * animatorSet, so starting either cancels the one already running. onDestroy undoes the
 * subscription, the animation and the EventBus registration, and removes detailPanel from the
 * host.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.ui.CourseDetailFragment;
import com.kuaishou.athena.business.detail.ui.DisallowInterceptRelativeLayout;
import com.kuaishou.athena.business.skill.TutorialListActivity;
import com.kuaishou.athena.business.skill.request.TutorialDetailRequest;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class DetailTutorialPresenter extends Presenter {

    @BindView(R.id.feed_tutorial_container)
    DisallowInterceptRelativeLayout mFeedCourseContainer;
    @BindView(R.id.feed_tutorial_fragment_container)
    View mFeedCourseFragmentContainer;
    @BindView(R.id.tutorial_more_container)
    View mTutorialDetailBtn;
    @BindView(R.id.tutorial_title)
    TextView mTutorialTitle;
    @BindView(R.id.feed_tutorial_framelayout)
    FrameLayout mFeedTutorialFrameLayout;
    /**
     * Its child FragmentManager owns detailPanel, so it must be set whenever detailPanel is
     * non-null at destroy time.
     */
    BaseFragment host;
    FeedInfo feedInfo;
    /**
     * Stream of behaviour events. The container click and PlayFeedChangeListener push into it.
     * While it is null, no subscription is made and container clicks emit nothing.
     */
    PublishSubject<BehaviorEvent> behaviorSubject;
    /**
     * Course detail fragment shown in the panel. Its data source decides what the more button puts
     * in the intent.
     */
    CourseDetailFragment detailPanel;

    /**
     * Subscription created in onBind. It is released before each rebind and in onDestroy.
     */
    private Disposable disposable;
    /**
     * The show or hide animation that is running, if any. Each listener nulls it on end or cancel,
     * so null means nothing is animating.
     */
    private AnimatorSet animatorSet;
    /**
     * Name from the last TutorialInfo event whose id matched this feed's tutorial id. Each bind
     * clears it.
     */
    private String tutorialName;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it has not happened yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Cleared on every bind so that a reused presenter does not keep the previous feed's title
        // until a matching TutorialInfo event arrives.
        tutorialName = null;
        if (mTutorialTitle != null) {
            mTutorialTitle.setText("");
        }
        if (behaviorSubject != null) {
            // Disposing the old subscription first stops a rebind from leaving two handlers
            // attached. disposeAndApply is then called with null, and its result becomes the
            // stored subscription.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            disposable = DisposableUtils.disposeAndApply(disposable, new DetailTutorialPresenterFunction(this));
        }

        if (mFeedCourseContainer != null) {
            mFeedCourseContainer.setDisallowInterceptTouchEvent(true);
            mFeedCourseContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (behaviorSubject != null) {
                        // Subscribers on behaviorSubject receive SWITCH_MODE_STUDY with false as
                        // its extra.
                        behaviorSubject.onNext(BehaviorEvent.SWITCH_MODE_STUDY.setExtra(false));
                    }
                }
            });
        }
        if (mTutorialDetailBtn != null) {
            mTutorialDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TutorialListActivity.class);
                    // When the panel's data source is a TutorialDetailRequest that already holds a
                    // tutorial, the whole object goes in the intent wrapped by Parcels. Otherwise
                    // only feedInfo's tutorial id is sent, which means feedInfo must be non-null
                    // here.
                    if (detailPanel != null && detailPanel.getDataSource() != null
                            && detailPanel.getDataSource() instanceof TutorialDetailRequest
                            && ((TutorialDetailRequest) detailPanel.getDataSource()).tutorial != null) {
                        intent.putExtra("extra_tutorial", Parcels.wrap(((TutorialDetailRequest) detailPanel.getDataSource()).tutorial));
                    } else {
                        intent.putExtra("extra_tutorial_id", feedInfo.mTutorialId);
                    }
                    getActivity().startActivity(intent);

                    // Photo and author ids are always logged, and tutorial and skill ids only when
                    // they are non-empty. feedInfo.mAuthorInfo must be non-null.
                    Bundle extras = new Bundle();
                    extras.putString("photo_id", feedInfo.mItemId);
                    extras.putString("author_id", feedInfo.mAuthorInfo.userId);
                    if (!TextUtils.isEmpty(feedInfo.mTutorialId)) {
                        extras.putString("tutorial_id", feedInfo.mTutorialId);
                    }
                    if (!TextUtils.isEmpty(feedInfo.mSkillId)) {
                        extras.putString("skill_id", feedInfo.mSkillId);
                    }
                    KanasLog.logAction("CLICK_TUTORIALMODE_WHOLE", extras);
                    // Timber.tag applies only to the next log call, so the debug line below goes
                    // out under LOG_SDK_TAG.
                    timber.log.Timber.tag("LOG_SDK_TAG");
                    timber.log.Timber.d("CLICK_TUTORIALMODE_WHOLE -- " + extras.toString(), new Object[0]);
                }
            });
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Release the tutorial panel fragment held by the host
        if (detailPanel != null) {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, where commit would throw.
            FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction();
            transaction.remove(detailPanel);
            transaction.commitAllowingStateLoss();
            detailPanel = null;
        }
    }

    /**
     * Slides the fragment container from 0 to its own width over half of animtime, then hides both
     * containers when the slide ends. For example, animtime 400 gives a 200 ms slide. If the slide
     * is cancelled, the hiding is skipped and both views stay visible.
     */
    final void hideTutorialPanel(long animtime) {
        // Cancelling the running set fires its onAnimationCancel, which also nulls the field. The
        // new set then takes its place.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        animatorSet = new AnimatorSet();

        ObjectAnimator frameXAnim =
                ObjectAnimator.ofFloat(mFeedCourseFragmentContainer, View.TRANSLATION_X,
                        new float[]{0, mFeedCourseFragmentContainer.getWidth()});
        // The product is truncated by the cast, so animtime 301 gives 150 ms.
        frameXAnim.setDuration((long) (animtime * 0.5f));
        frameXAnim.setStartDelay(0);
        frameXAnim.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(frameXAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                mFeedCourseContainer.setVisibility(View.GONE);
                mFeedCourseFragmentContainer.setVisibility(View.GONE);
                // Clearing the field here means a later show or hide finds nothing to cancel.
                animatorSet = null;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                animatorSet = null;
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.start();
    }

    /**
     * Shows the panel by sliding the fragment container in from the outer container's width to 0
     * over animtime. The three values are spaced evenly in time and the first two are equal, so
     * the panel holds off to the side for the first half and slides during the second. For
     * example, animtime 400 gives 200 ms of waiting and then a 200 ms slide.
     */
    final void showTutorialPanel(long animtime) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        animatorSet = new AnimatorSet();

        ObjectAnimator frameXAnim =
                ObjectAnimator.ofFloat(mFeedCourseFragmentContainer, View.TRANSLATION_X,
                        new float[]{mFeedCourseContainer.getWidth(), mFeedCourseContainer.getWidth(), 0});
        frameXAnim.setDuration(animtime);
        frameXAnim.setStartDelay(0);
        frameXAnim.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(frameXAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                // Both containers become visible as the animation starts, while the fragment
                // container is still offset by the full width.
                mFeedCourseContainer.setVisibility(View.VISIBLE);
                mFeedCourseFragmentContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                animatorSet = null;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                animatorSet = null;
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.start();
    }

    /**
     * Runs on the main thread because it updates a TextView. Events are ignored unless their id
     * equals this feed's non-empty tutorial id. An empty name blanks the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialInfo tutorialInfo) {
        if (tutorialInfo == null || feedInfo == null || StringUtils.isEmpty(feedInfo.mTutorialId) || !feedInfo.mTutorialId.equals(tutorialInfo.id)) {
            return;
        }
        tutorialName = tutorialInfo.name;
        if (mTutorialTitle != null) {
            if (!StringUtils.isEmpty(tutorialName)) {
                mTutorialTitle.setText(tutorialName);
            } else {
                mTutorialTitle.setText("");
            }
        }

    }
}

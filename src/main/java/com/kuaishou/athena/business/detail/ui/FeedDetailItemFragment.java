/*
 * Shows one feed item in the detail pager and wires up the presenters that run it. onViewCreated
 * builds or reuses a DetailPresenterBase holding the player holder, display mode and position. It
 * then creates the presenter group on the root view, binds it to the feed and model, subscribes to
 * the model's behavior events, and emits an immediate switch to normal mode. Visibility callbacks
 * track selection, keep-screen-on, the main tabs and the tip listeners, and onDestroyView tears
 * down the presenters, player holder and subscription.
 */
package com.kuaishou.athena.business.detail.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.kuaishou.athena.business.detail.presenter.DetailDebugInfoPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailLockPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailMediaPlayerPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailNetworkPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailNormalPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailPlayStatPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailStudyPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailTutorialPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailPresenterBase;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.viewpager.PageVisibilityListener;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.Log;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;

public class FeedDetailItemFragment extends BaseFragment implements PageVisibilityListener {
    Presenter presenterManager;
    /**
     * Tracks page selection so that onUserVisible and onUserInvisible act only on a change, not on
     * repeated calls.
     */
    private boolean selected;
    /**
     * Subscription to the model's behavior events; it is disposed before each resubscribe and on
     * view destruction, so only one consumer is live at a time.
     */
    private Disposable subscription;
    @BindView(R.id.zhanwei)
    View mBottomPaddingView;
    /**
     * 0 shows the bottom padding view and posts tab visibility events in onVisible; any other
     * value hides the padding and skips those posts.
     */
    int displayMode = 0;
    FeedInfo feedInfo;
    int index;
    Listener listener;
    DetailPresenterBase detailModel;
    BehaviorEvent currentMode = BehaviorEvent.SWITCH_MODE_NORMAL;
    View rootView;

    public interface Listener {
        void onDetailShown();

        void onFeedDisliked(FeedInfo feedInfo);

        void onFeedSelected(FeedInfo feedInfo);

        void onFullscreenChanged(boolean z);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root view is inflated once and kept, so a recreated view returns the same hierarchy
        // and ButterKnife binds to it again.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.detail_feed_item_fragment, viewGroup, false);
        }
        ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (this.displayMode == 0) {
            this.mBottomPaddingView.setVisibility(View.VISIBLE);
        } else {
            this.mBottomPaddingView.setVisibility(View.GONE);
        }
        // Without feed info, no model, presenter or subscription is created, and
        // super.onViewCreated is not called.
        if (this.feedInfo != null) {
            if (this.detailModel == null) {
                this.detailModel = new DetailPresenterBase();
                // MediaPlayerHolder.take is tried first with the feed id as a string; a null
                // result falls back to a new holder below.
                this.detailModel.detailPanel = MediaPlayerHolder.take(String.valueOf(this.feedInfo.getFeedId()));
                this.detailModel.detailFrom = this.displayMode;
                this.detailModel.positionIndex = this.index;
                if (this.detailModel.detailPanel == null) {
                    this.detailModel.detailPanel = new MediaPlayerHolder(this.feedInfo);
                }
            } else {
                // A reused model gets a fresh player holder in place of the released one and has
                // its listeners cleared before the new presenters are bound.
                if (this.detailModel.detailPanel != null) {
                    this.detailModel.detailPanel.release();
                    this.detailModel.detailPanel = new MediaPlayerHolder(this.feedInfo);
                }
                this.detailModel.detailFrom = this.displayMode;
                this.detailModel.positionIndex = this.index;
                this.detailModel.clearListeners();
            }
            this.detailModel.fragment = this;
            this.detailModel.detailPanel.refreshLength();
            this.presenterManager = new Presenter();
            // All presenters are added, then created together on the root view, and only after
            // that does bind hand them the feed and model.
            this.presenterManager.add(new DetailPlayStatPresenter());
            this.presenterManager.add(new DetailMediaPlayerPresenter());
            this.presenterManager.add(new DetailNetworkPresenter());
            this.presenterManager.add(new DetailLockPresenter());
            this.presenterManager.add(new DetailNormalPresenter());
            this.presenterManager.add(new DetailStudyPresenter());
            this.presenterManager.add(new DetailTutorialPresenter());
            this.presenterManager.add(new DetailDebugInfoPresenter());
            this.presenterManager.create(this.rootView);
            this.presenterManager.bind(this.feedInfo, this.detailModel);
            if (this.subscription != null) {
                this.subscription.dispose();
                this.subscription = null;
            }
            // The consumer is attached before the first event is pushed on the next line.
            this.subscription = this.detailModel.behaviorEvents.subscribe(new FeedDetailItemEventConsumer(this));
            // The Boolean true tag makes SwitchModeConsumer show the panel with a 0 ms delay
            // instead of 400 ms.
            this.detailModel.behaviorEvents.onNext(BehaviorEvent.SWITCH_MODE_NORMAL.setTag(Boolean.valueOf(true)));
            super.onViewCreated(view, bundle);
            // If the page was selected before its view existed, the selection dispatch runs again
            // now that the model exists.
            if (this.selected) {
                dispatchPageSelect();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.detailModel != null && this.detailModel.behaviorEvents != null) {
            this.detailModel.behaviorEvents.onNext(BehaviorEvent.CONFIGURATION_CHANGED);
        }
    }

    @Override
    public final void onUserVisible() {
        // The flag filters repeated visibility calls; for example, two onUserVisible calls in a
        // row dispatch the selection once.
        if (!this.selected) {
            this.selected = true;
            dispatchPageSelect();
        }
    }

    @Override
    public final void onUserInvisible() {
        if (this.selected) {
            this.selected = false;
            Log.debug("jdoe", "realPageUnSelect -- " + hashCode());
            if (this.detailModel != null && this.detailModel.listeners != null) {
                for (DetailTipsView showNoMoreTip : this.detailModel.listeners) {
                    showNoMoreTip.showNoMoreTip();
                }
            }
        }
    }

    private void dispatchPageSelect() {
        Log.debug("jdoe", "realPageSelect -- " + hashCode());
        // Called from onUserVisible and, when the page is already selected, from onViewCreated;
        // the tip loop is skipped while the model is null.
        if (this.detailModel != null && this.detailModel.listeners != null) {
            for (DetailTipsView showLoadingTip : this.detailModel.listeners) {
                showLoadingTip.showLoadingTip();
            }
        }
        if (this.listener != null) {
            this.listener.onFeedSelected(this.feedInfo);
        }
    }

    @Override
    protected final void onVisible(boolean z) {
        super.onVisible(z);
        if (this.rootView != null) {
            this.rootView.setKeepScreenOn(true);
        }
        // Tab visibility is posted only for display mode 0: the tabs are shown in normal mode and
        // hidden for any other current mode.
        if (this.displayMode == 0) {
            if (this.currentMode == BehaviorEvent.SWITCH_MODE_NORMAL) {
                EventBus.getDefault().post(new MainActivity.TabVisibilityEvent(true));
            } else {
                EventBus.getDefault().post(new MainActivity.TabVisibilityEvent(false));
            }
        }
        if (this.detailModel != null && this.detailModel.listeners != null) {
            for (DetailTipsView showEmptyTip : this.detailModel.listeners) {
                showEmptyTip.showEmptyTip();
            }
        }
    }

    @Override
    protected final void onInvisible(boolean z) {
        super.onInvisible(z);
        if (this.rootView != null) {
            this.rootView.setKeepScreenOn(false);
        }
        if (this.detailModel != null && this.detailModel.listeners != null) {
            for (DetailTipsView hideTips : this.detailModel.listeners) {
                hideTips.hideTips();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.presenterManager != null) {
            this.presenterManager.destroy();
        }
        // The model is dropped only when its holder is non-null, and a dropped model makes the
        // next onViewCreated build a new one.
        if (this.detailModel != null && this.detailModel.detailPanel != null) {
            this.detailModel.detailPanel.release();
            this.detailModel = null;
        }
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }
    }

    /**
     * Reports a dislike from the popup. It tells the listener, forcing portrait first if the
     * activity is in landscape, then logs DISLIKE_PHOTO with the photo id, the author id and the
     * optional tutorial and skill ids.
     */
    static final class DislikeReporter implements DislikePopupWindow.DislikeListener {
        final FeedDetailItemFragment fragment;

        DislikeReporter(FeedDetailItemFragment feedDetailItemFragment) {
            this.fragment = feedDetailItemFragment;
        }

        @Override
        public final void onDislike() {
            if (this.fragment.listener != null) {
                if (DisplayUtil.isLandscape(this.fragment.getActivity())) {
                    this.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                this.fragment.listener.onFeedDisliked(this.fragment.feedInfo);
            }
            // The log runs even when there is no listener; it reads feedInfo and its author info
            // directly, so both must be non-null.
            Bundle bundle = new Bundle();
            bundle.putString("photo_id", this.fragment.feedInfo.mItemId);
            bundle.putString("author_id", this.fragment.feedInfo.mAuthorInfo.userId);
            if (!TextUtils.isEmpty(this.fragment.feedInfo.mTutorialId)) {
                bundle.putString("tutorial_id", this.fragment.feedInfo.mTutorialId);
            }
            if (!TextUtils.isEmpty(this.fragment.feedInfo.mSkillId)) {
                bundle.putString("skill_id", this.fragment.feedInfo.mSkillId);
            }
            KanasLog.logEvent("DISLIKE_PHOTO", bundle);
            Timber.tag("LOG_SDK_TAG");
            Timber.d("DISLIKE_PHOTO -- " + bundle.toString(), new Object[0]);
        }
    }
}

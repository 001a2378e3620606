/*
 * Plays the video for one detail item on a shared player held in MediaPlayerHolder, drawing it on
 * a TextureView sized to fit the screen and keeping the seek bar, progress bars and time labels in
 * step with playback. Binding subscribes to the behavior and play-event streams and registers a
 * panel listener, a player info listener and a cache-progress listener; unbinding removes them
 * all. Playback starts only through resumePlayback, which needs userTouching set by the panel
 * listener and manualPaused clear. For items with a tutorial id, the play position is saved on
 * unbind and fetched and sought back to on the next bind. All three progress widgets share one 0
 * to 10000 scale.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.detail.db.FeedRecord;
import com.kuaishou.athena.business.detail.db.FeedRecordManager;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.event.PlayEvent;
import com.kuaishou.athena.business.detail.event.PlayStateEvent;
import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.kuaishou.athena.business.detail.ui.DetailTipsView;
import com.kuaishou.athena.business.detail.widget.RangeSeekBar;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.utils.AppEventBus;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kuaishou.athena.utils.RepeatTimer2;
import com.kuaishou.athena.widget.PopupView;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;
import com.velbeno.plugin.cache.SessionListenerManager;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.utils.NetworkUtils;
import com.velbeno.video.proxy.CacheInfo;
import com.velbeno.video.proxy.tools.ProxyProgressListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DetailMediaPlayerPresenter extends BasePresenter {
    @BindView(R.id.root)
    View mRootView;
    @BindView(R.id.poster)
    KwaiImageView mPosterView;
    /**
     * Fitted display height in pixels, written by updateVideoLayout; zero when the screen or feed
     * size is unknown.
     */
    int videoHeight;
    @BindView(R.id.texture_view_frame)
    RelativeLayout mTextureFrame;
    @BindView(R.id.texture_view_framelayout)
    FrameLayout mTextureFrameLayout;
    @BindView(R.id.texture_view)
    TextureView mTextureView;
    @BindView(R.id.play_prompt)
    ImageView mPlayPrompt;
    @BindView(R.id.video_loading)
    View mVideoLoading;
    @BindView(R.id.play_loading_progress)
    ProgressBar mPlayLoadingProgressView;
    @BindView(R.id.normal_play_progress)
    ProgressBar mNormalProgressBar;
    @BindView(R.id.player_seekbar)
    RangeSeekBar mPlayerSeekBar;
    @BindView(R.id.player_duration)
    TextView mPlayerDurationText;
    @BindView(R.id.player_current_position)
    TextView mPlayerCurrentPositionText;
    @BindView(R.id.seekbar_hint_container)
    View mSeekbarHintContainer;
    @BindView(R.id.seekbar_hint)
    ProgressBar mSeekbarHint;
    @BindView(R.id.play_current_postion_hint)
    TextView mPlayCurrentHint;
    @BindView(R.id.play_total_hint)
    TextView mPlayTotalHint;
    /**
     * Item being shown; onBind and updateVideoLayout read it without a null check, so it must be
     * set before binding.
     */
    FeedInfo feedInfo;
    PublishSubject<BehaviorEvent> behaviorEvents;
    public PublishSubject<PlayStateEvent> playStateEvents;
    PopupView progressPopup;
    int videoWidth;
    /**
     * Shared set of tip listeners; onBind adds panelListener to it and onUnbind removes it, so the
     * set must not be null at bind time.
     */
    Set<DetailTipsView> panelListeners;
    PublishSubject<PlayEvent> playEvents;
    MediaPlayerHolder playerContext;
    private Disposable feedDisposable;
    private Disposable behaviorDisposable;
    private Disposable playEventDisposable;
    /**
     * Not read or written anywhere in this class.
     */
    int retryCount;
    private boolean autoPlayEnabled = true;
    /**
     * Set when a loading tip is shown and cleared when the no-more tip is shown.
     */
    private boolean modeSwitching = false;
    /**
     * True while the panel listener reports this page as active; resumePlayback does nothing
     * unless it is set.
     */
    boolean userTouching = false;
    /**
     * Flipped by each confirmed single tap; while true, resumePlayback refuses to start and
     * pausePlayback shows the play prompt.
     */
    boolean manualPaused = false;
    boolean seeking = false;
    /**
     * Armed only on the first activation after a bind; the next texture update then publishes
     * VALID_FIRST_FRAME once. pausePlayback disarms it.
     */
    private boolean pendingFirstFrame = false;
    /**
     * Reset to true on every bind and consumed by the first showEmptyTip, so only the first
     * activation arms pendingFirstFrame.
     */
    private boolean autoPlay = true;
    private boolean surfaceAvailable;
    private Surface mSurface;
    /**
     * Set in onBind so that the first frame drawn after a bind hides the poster, and then cleared
     * so it is hidden only once.
     */
    private boolean posterPending = false;
    /**
     * Saved play position from the feed record; -1 means there is nothing to restore.
     */
    long pendingSeekPosition = -1;
    private IMediaPlayer.OnInfoListener infoListener;
    /**
     * Single taps wait for double-tap confirmation, so a double tap sends only the like event and
     * never toggles manualPaused.
     */
    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (behaviorEvents != null) {
                // The tap point travels with the event as its tag, in coordinates relative to the
                // touched frame.
                behaviorEvents.onNext(BehaviorEvent.DOUBLE_CLICK_LIKE.setTag(new Point((int) e.getX(), (int) e.getY())));
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Only the flag and the event change here; the player itself is not paused in this
            // method.
            manualPaused = !manualPaused;
            if (playEvents != null) {
                playEvents.onNext(PlayEvent.MANUAL_PAUSE_CHANGED.setTag(manualPaused));
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mTextureFrame != null) {
                // Stops parent views from taking over the touch stream once a long press is
                // recognised.
                mTextureFrame.requestDisallowInterceptTouchEvent(true);
            }
            if (behaviorEvents != null) {
                behaviorEvents.onNext(BehaviorEvent.LONG_CLICK_DISLIKE);
            }
        }
    });
    /**
     * Player position read just before each user seek; -1 until the first seek.
     */
    long lastPosition = -1;
    /**
     * Position the latest seek bar move maps to; -1 until the first seek.
     */
    long seekTarget = -1;
    /**
     * While set, the progress ticker leaves the views alone so a dragged bar does not snap back to
     * the old position.
     */
    boolean userSeeking = false;
    String durationText = "";
    /**
     * Created in onBind only when a player and seek bar exist, so it can be null; start and stop
     * calls check for that.
     */
    RepeatTimer2 progressTicker;
    private ProxyProgressListener proxyProgressListener;
    private SessionListenerManager proxyBinder;

    @Override
    protected final void onBind() {
        // Each bind starts a fresh item: auto-play armed again and any manual pause from the
        // previous item cleared.
        autoPlay = true;
        manualPaused = false;

        mVideoLoading.setVisibility(View.GONE);

        // Old subscriptions are disposed before new ones are made so a rebound presenter does not
        // receive each event twice.
        if (feedDisposable != null) {
            feedDisposable.dispose();
            feedDisposable = null;
        }
        feedDisposable = DisposableUtils.disposeAndApply(feedDisposable, new PlaybackSubscribeFunction(this));
        panelListeners.add(panelListener);
        if (behaviorEvents != null) {
            if (behaviorDisposable != null) {
                behaviorDisposable.dispose();
                behaviorDisposable = null;
            }
            behaviorDisposable = behaviorEvents.subscribe(new MediaPlayerBehaviorListener(this));
        }
        if (playEvents != null) {
            if (playEventDisposable != null) {
                playEventDisposable.dispose();
                playEventDisposable = null;
            }
            playEventDisposable = playEvents.subscribe(new MediaPlayerEventListener(this));
        }

        // An available TextureView is detached and added back with wrap-content params, and its
        // horizontal flip is cleared, before updateVideoLayout sets its size.
        if (mTextureView != null && mTextureView.isAvailable()) {
            mTextureFrameLayout.removeView(mTextureView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mTextureFrameLayout.addView(mTextureView, params);
            mTextureView.setRotationY(0.0f);
        }
        if (playerContext != null && playerContext.player != null) {
            if (mSeekbarHint != null) {
                // All three bars use 10000 steps, so a position maps to position * 10000 /
                // duration.
                mSeekbarHint.setMax(10000);
            }
            if (mNormalProgressBar != null) {
                mNormalProgressBar.setMax(10000);
            }
            if (mPlayerSeekBar != null) {
                mPlayerSeekBar.setMax(10000);
                mPlayerSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(RangeSeekBar seekBar) {
                        if (playerContext != null) {
                            lastPosition = playerContext.player.getCurrentPosition();
                            // Maps bar steps to player time: progress 2500 with a duration of
                            // 60000 gives 2500 * 60000 / 10000 = 15000. The clamp below keeps
                            // float rounding from going past the end.
                            seekTarget = (long) (seekBar.getProgress() * 1.0f * playerContext.player.getDuration() / 10000);
                            if (seekTarget >= playerContext.player.getDuration()) {
                                seekTarget = playerContext.player.getDuration();
                            }
                            String curDuration = StringUtils.formatDuration(seekTarget);
                            mPlayerCurrentPositionText.setText(curDuration);
                            mPlayCurrentHint.setText(curDuration);
                            mPlayerDurationText.setText(durationText);
                            mSeekbarHint.setProgress(seekBar.getProgress());
                            mNormalProgressBar.setProgress(seekBar.getProgress());

                            // Seeks on every progress change, so the picture follows the drag;
                            // userSeeking keeps the ticker from overwriting the bar meanwhile.
                            userSeeking = true;
                            playerContext.player.seekTo(seekTarget);

                        }
                    }

                    @Override
                    public void onStartTrackingTouch() {
                        if (mSeekbarHintContainer != null) {
                            mSeekbarHintContainer.setVisibility(View.VISIBLE);
                        }
                        // Dragging pauses playback first; the drag itself does not resume it.
                        seeking = true;
                        pausePlayback();
                    }

                    @Override
                    public void onStopTrackingTouch(RangeSeekBar seekBar) {
                        if (mSeekbarHintContainer != null) {
                            mSeekbarHintContainer.setVisibility(View.GONE);
                        }

                        // Needs a prepared player and a positive duration, because the bar snap
                        // below divides by the duration.
                        if (playerContext.player.isPrepared() && playerContext.player.getDuration() > 0) {
                            lastPosition = playerContext.player.getCurrentPosition();
                            seekTarget = (long) (seekBar.getProgress() * 1.0f * playerContext.player.getDuration() / 10000);
                            if (seekTarget >= playerContext.player.getDuration()) {
                                seekTarget = playerContext.player.getDuration();
                            }
                            if (playerContext.player != null) {
                                // A new SeekCompleteListener is attached before the final seek so
                                // the end of this seek is reported back to this presenter.
                                playerContext.player.setOnSeekCompleteListener(new SeekCompleteListener(DetailMediaPlayerPresenter.this));
                                userSeeking = true;
                                playerContext.player.seekTo(seekTarget);
                            }
                            if (seekBar != null) {
                                // Puts the bar back on the clamped target: with progress 10000 the
                                // target equals the duration and the bar stays at 10000.
                                seekBar.setProgress((int) (seekTarget * 10000 / playerContext.player.getDuration()));
                            }
                        }
                    }
                });
                this.progressTicker = new RepeatTimer2(new Runnable() {
                    long lastProgress;

                    @Override
                    public void run() {
                        final long position = playerContext.player.getCurrentPosition();
                        final long duration = playerContext.player.getDuration();
                        // A zero duration means nothing is known yet, so the tick is skipped
                        // rather than dividing by zero.
                        if (duration != 0) {
                            if (userSeeking) {
                                return;
                            }
                            String curDuration = StringUtils.formatDuration(position);
                            mPlayerCurrentPositionText.setText(curDuration);
                            mPlayCurrentHint.setText(curDuration);
                            mPlayerDurationText.setText(durationText);
                            mPlayTotalHint.setText(durationText);
                            // Float maths keeps the fraction: position 30000 of duration 120000
                            // gives 0.25 * 10000 = 2500 steps on each bar.
                            mPlayerSeekBar.setProgress((int) (position * 1.0f * 10000 / duration));
                            mSeekbarHint.setProgress((int) (position * 1.0f * 10000 / duration));
                            mNormalProgressBar.setProgress((int) (position * 1.0f * 10000 / duration));
                            lastProgress = position;
                        }
                    }
                });
            }
            // Runs on every bind once a player exists, even without a seek bar; onUnbind removes
            // the session it adds.
            setupProxyListeners();
        }
        updateVideoLayout();
        // Poster stays visible, tinted with the item colour until its thumbnail loads, until the
        // first texture update after a surface exists.
        posterPending = true;
        if (mPosterView != null) {
            mPosterView.setVisibility(View.VISIBLE);
            mPosterView.setPlaceHolderImage(new ColorDrawable(feedInfo.getColor()));
            mPosterView.bindUrls(feedInfo.getThumbnailUrls());
        }
        if (mTextureView != null) {
            mTextureView.setScaleX(1.00001f);
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Any earlier Surface is released before a new one wraps the fresh texture, so
                    // only one Surface is held at a time.
                    if (mSurface != null) {
                        mSurface.release();
                    }
                    mSurface = new Surface(surface);
                    playerContext.player.setSurface(mSurface);
                    // After the new surface is attached, one frame is stepped so the player draws
                    // into it at once.
                    playerContext.player.stepFrame();
                    surfaceAvailable = true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The player drops the surface before it is released, so it never renders into
                    // a released Surface.
                    playerContext.player.setSurface((Surface) null);
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    surfaceAvailable = false;
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    // Both flags are needed: a texture update before surfaceAvailable is set does
                    // not hide the poster.
                    if (posterPending && surfaceAvailable) {
                        posterPending = false;
                        mPosterView.setVisibility(View.GONE);
                    }
                    if (pendingFirstFrame) {
                        pendingFirstFrame = false;
                        if (playStateEvents != null) {
                            playStateEvents.onNext(PlayStateEvent.VALID_FIRST_FRAME);
                        }
                    }
                }
            });
        }
        if (mTextureFrame != null) {
            mTextureFrame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch goes to the gesture detector and is consumed here, so the frame
                    // itself gets no click events.
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
        }
        if (playerContext != null) {
            infoListener = new MediaPlayerInfoListener(this);
            // The holder's list is created on demand; onUnbind removes this exact listener
            // instance again.
            if (playerContext.infoListeners == null) {
                playerContext.infoListeners = new ArrayList<>();
            }
            playerContext.infoListeners.add(infoListener);
        }
        if (feedInfo != null && !StringUtils.isEmpty(feedInfo.mTutorialId)) {
            // Only items with a tutorial id keep a saved position; the result is applied through
            // seekToSavedPosition.
            FeedRecordManager.getInstance().fetchFeedRecord(feedInfo.mItemId, new FeedRecordManager.FeedRecordListener() {
                @Override
                public void onFeedRecordComplete(FeedRecord feedRecord) {
                    if (feedRecord != null) {
                        pendingSeekPosition = feedRecord.getPlayProgress();
                        seekToSavedPosition();
                    }
                }
            });
        }
        // Runs last, after all listeners and the surface callback are in place.
        preparePlayer();
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        mVideoLoading.setVisibility(View.GONE);
        // Each disposable may be null here; disposeQuietly is given them as they are.
        DisposableUtils.disposeQuietly(feedDisposable);
        DisposableUtils.disposeQuietly(behaviorDisposable);
        DisposableUtils.disposeQuietly(playEventDisposable);
        if (panelListeners != null) {
            panelListeners.remove(panelListener);
        }
        if (progressTicker != null) {
            progressTicker.stop();
        }
        if (proxyProgressListener != null && proxyBinder != null) {
            proxyBinder.removeSession(proxyProgressListener);
        }
        if (playerContext != null && infoListener != null) {
            if (playerContext.infoListeners != null) {
                playerContext.infoListeners.remove(infoListener);
            }
            infoListener = null;
        }
        // Saves only with both ids present and a prepared player, the same items whose record
        // onBind fetches.
        if (feedInfo != null && !StringUtils.isEmpty(feedInfo.mItemId) && !StringUtils.isEmpty(feedInfo.mTutorialId) && playerContext != null && playerContext.player != null && playerContext.player.isPrepared()) {
            FeedRecordManager.getInstance().saveFeedRecord(new FeedRecord(feedInfo.mItemId, playerContext.player.getCurrentPosition()));
        }
    }

    public final void preparePlayer() {
        try {
            if (!(playerContext == null || playerContext.player == null)) {
                // Length is refreshed on every call; a prepared listener is installed only when
                // the player is not prepared yet.
                playerContext.refreshLength();
                if (!playerContext.player.isPrepared()) {
                    playerContext.preparedListener = new MediaPlayerPreparedListener(this);
                }
            }
        } catch (Throwable e) {
            // Any failure is printed and swallowed so binding still completes.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public final void resumePlayback() {
        // Both gates must pass: the page is active and the user has not paused by tap.
        if (!manualPaused && userTouching) {
            if (!(playerContext == null || playerContext.player == null || !playerContext.player.isPrepared())) {
                Log.w("liuxi", "mPlayer.resume -- " + hashCode());
                // Starts unless the device is on a mobile network with needsRefresh clear; the
                // play prompt is hidden even when this check stops playback.
                if (!(NetworkUtils.isMobileNetworkConnected(KwaiApp.getInstance()) && !AppEventBus.getInstance().needsRefresh)) {
                    playerContext.player.start();
                    if (playStateEvents != null) {
                        playStateEvents.onNext(PlayStateEvent.PLAY);
                    }
                    if (this.progressTicker != null) {
                        this.progressTicker.start();
                    }
                }
            }
            if (mPlayPrompt != null) {
                mPlayPrompt.setVisibility(View.GONE);
            }
        }
    }

    public final void pausePlayback() {
        // Disarmed first so a pause before the first frame never reports VALID_FIRST_FRAME later.
        pendingFirstFrame = false;
        if (!(playerContext == null || playerContext.player == null || !playerContext.player.isPrepared())) {
            Log.w("liuxi", "mPlayer.pause -- " + hashCode());
            playerContext.player.pause();
            if (playStateEvents != null) {
                playStateEvents.onNext(PlayStateEvent.PAUSE);
            }
            if (this.progressTicker != null) {
                this.progressTicker.stop();
            }
        }

        // The prompt reflects only the manual pause flag, so pauses caused by seeking or by the
        // page going inactive leave it hidden.
        if (manualPaused) {
            if (mPlayPrompt != null) {
                mPlayPrompt.setVisibility(View.VISIBLE);
            }
        } else if (mPlayPrompt != null) {
            mPlayPrompt.setVisibility(View.GONE);
        }
    }

    final void seekToSavedPosition() {
        // Seeks only when the player is prepared and 0 <= pendingSeekPosition < duration; with a
        // record of 90000 on a 60000 clip nothing happens. The value stays in pendingSeekPosition
        // either way.
        if (!(playerContext == null || playerContext.player == null || !playerContext.player.isPrepared() || pendingSeekPosition < 0 || pendingSeekPosition >= playerContext.player.getDuration())) {
            playerContext.player.seekTo(pendingSeekPosition);
        }
    }

    /**
     * Tip callbacks drive activation: showEmptyTip marks the page active and may resume, hideTips
     * marks it inactive and pauses.
     */
    private DetailTipsView panelListener = new DetailTipsView() {
        @Override
        public void showLoadingTip() {
            modeSwitching = true;
        }

        @Override
        public void showNoMoreTip() {
            modeSwitching = false;
            if (behaviorEvents != null) {
                behaviorEvents.onNext(BehaviorEvent.SWITCH_MODE_NORMAL.setTag(true));
            }
        }

        @Override
        public void hideTips() {
            if (userTouching) {
                userTouching = false;
                // Reads playerContext.player without a null check, so a player must be attached
                // while this listener is registered.
                if (playerContext.player.isPrepared()) {
                    pausePlayback();
                }
            }
        }

        @Override
        public void showEmptyTip() {
            // Guarded so repeated calls while active do not resume again or re-arm the first-frame
            // event.
            if (!userTouching) {
                userTouching = true;
                if (autoPlay) {
                    pendingFirstFrame = true;
                    autoPlay = false;
                }
                if (playerContext.player.isPrepared()) {
                    resumePlayback();
                }
            }
        }
    };

    final void setupProxyListeners() {
        if (playerContext != null) {
            // The listener is built once and reused on later binds of this presenter.
            if (proxyProgressListener == null) {
                proxyProgressListener = new ProxyProgressListener() {
                    @Override
                    public void onProgress(long totalCached, long totalData, CacheInfo fileCacheInfo) {
                        if (mPlayerSeekBar != null && totalData > 0) {
                            // Secondary progress shows cached data: 3 of 12 units cached gives
                            // 10000 * 3 / 12 = 2500 steps.
                            int secondaryProgress = (int) (10000 * totalCached * 1.0f / totalData);
                            mPlayerSeekBar.setSecondaryProgress(secondaryProgress);
                            mNormalProgressBar.setSecondaryProgress(secondaryProgress);
                        }
                    }
                };
            }

            if (proxyBinder == null) {
                // The binder wraps the player present at its first creation and is not rebuilt on
                // later binds.
                proxyBinder = new SessionListenerManager(playerContext.player);
            }
            String cacheKey = playerContext.cacheKey;
            proxyBinder.addSession(proxyProgressListener);
        }
    }

    final void updateVideoLayout() {
        int videoWidth = 0;
        int videoHeight = 0;
        int maxWidth = DisplayUtil.getScreenWidth(getContext());
        int maxHeight = DisplayUtil.getScreenHeight(getContext());
        int width = feedInfo.getWidth();
        int height = feedInfo.getHeight();
        if (maxWidth != 0 && maxHeight != 0 && width != 0 && height != 0) {
            // Compares height-to-width ratios: if the screen is at least as tall as the video, fit
            // width, otherwise fit height. On a 1080x1920 screen a 1280x720 video gets 1080x607,
            // and a 720x1600 video gets 864x1920.
            if ((((float) maxHeight) / ((float) maxWidth)) >= (((float) height) / ((float) width))) {
                videoHeight = (int) ((((float) maxWidth) * ((float) height)) / ((float) width));
                videoWidth = maxWidth;
            } else {
                videoWidth = (int) ((((float) maxHeight) * ((float) width)) / ((float) height));
                videoHeight = maxHeight;
            }
        }
        // Zero sizes are stored and applied when any dimension is unknown.
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        if (mPosterView != null) {
            // Aspect ratio is set only for a nonzero height, avoiding a division by zero.
            if (videoHeight != 0) {
                mPosterView.setAspectRatio(((float) videoWidth) / ((float) videoHeight));
            }
            mPosterView.getLayoutParams().width = videoWidth;
            mPosterView.getLayoutParams().height = videoHeight;
        }
        if (mTextureView != null) {
            // Poster, texture and its frame all get the same fitted size so the poster covers
            // exactly where the video will draw.
            mTextureView.getLayoutParams().width = videoWidth;
            mTextureView.getLayoutParams().height = videoHeight;
        }
        if (mTextureFrameLayout != null) {
            mTextureFrameLayout.getLayoutParams().width = videoWidth;
            mTextureFrameLayout.getLayoutParams().height = videoHeight;
        }
    }
}

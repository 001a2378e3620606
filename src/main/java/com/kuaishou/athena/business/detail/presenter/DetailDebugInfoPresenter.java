/*
 * Shows a text panel of playback diagnostics for the bound media player. On bind it adds its
 * DetailTipsView listener to the shared playerListeners set. showEmptyTip starts a 200 ms timer on
 * the main thread that passes each tick to DebugInfoRefreshConsumer; hideTips or unbind stops it.
 * updateDebugInfo reads size, frame rate, bitrate, URL, timings and cache figures from the player
 * and its QoS snapshot and writes them to mVideoDebugInfoText. The text view starts hidden, and
 * onBind fills it at once only if it is already visible.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.kuaishou.athena.business.detail.ui.DetailTipsView;
import com.kuaishou.athena.model.FeedInfo;
import com.kwai.cache.AwesomeCache;
import com.kwai.player.qos.VodQosDebugInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.plugin.cache.MediaPlayerWrapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 带有debug信息的presenter
 */

public class DetailDebugInfoPresenter extends Presenter {

  /**
   * Cached after the first lookup so IjkMediaPlayer.getVersion is not called on every refresh.
   */
  private String playerVersion = "";

  @BindView(R.id.video_info)
  TextView mVideoDebugInfoText;

  FeedInfo feedInfo;
  MediaPlayerHolder playInfo;
  MediaPlayerWrapper player;
  /**
   * This presenter adds and removes only its own listener in this shared set.
   */
  Set<DetailTipsView> playerListeners;

  private DetailTipsView playerListener = new DetailTipsView() {
    @Override
    public final void showEmptyTip() {
      // Disposing any running timer first keeps repeated calls from stacking timers that refresh
      // the text several times per period.
      if (progressDisposable != null) {
        progressDisposable.dispose();
        progressDisposable = null;
      }
      // Observable.interval emits on a computation thread; observeOn moves each tick to the main
      // thread before the consumer touches the view.
      progressDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(new DebugInfoRefreshConsumer(DetailDebugInfoPresenter.this))
          .subscribe();
    }

    @Override
    public final void showLoadingTip() {
    }

    @Override
    public final void showNoMoreTip() {
    }

    @Override
    public final void hideTips() {
      // Stopping the timer leaves the panel showing its last values.
      if (progressDisposable != null) {
        progressDisposable.dispose();
        progressDisposable = null;
      }
    }
  };
  private Disposable progressDisposable;

  @Override
  protected final void onCreate() {
    super.onCreate();
    // Starts hidden; updateDebugInfo itself does not check visibility before writing text.
    mVideoDebugInfoText.setVisibility(View.GONE);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // player is read again on each bind; updateDebugInfo uses it without a null check, so it needs
    // a bound player.
    player = playInfo.player;
    playerListeners.add(playerListener);

    if (player != null && mVideoDebugInfoText.getVisibility() == View.VISIBLE) {
      updateDebugInfo(player.getCurrentPosition());
    }
  }


  @Override
  protected final void onUnbind() {
    super.onUnbind();
    // Stopping the timer and removing the listener keep a later showEmptyTip from restarting
    // refreshes for a presenter that is no longer bound.
    if (progressDisposable != null) {
      progressDisposable.dispose();
      progressDisposable = null;
    }
    if (playerListeners != null) {
      playerListeners.remove(playerListener);
    }
  }


  final void updateDebugInfo(long currentTime) {
    if (StringUtils.isEmpty(playerVersion)) {
      playerVersion = IjkMediaPlayer.getVersion();
    }
    StringBuilder builder = new StringBuilder();
    // Frame rate and bitrate are read only when the native player exists and is prepared, else 0;
    // the bitrate is divided by 1000, so 1500000 prints as 1500.00 under the kbps label.
    builder.append(
        String.format(Locale.US, "@[%dx%d][fps: %.1f][kbps: %.2f]\n", player.videoWidth,
            player.videoHeight,
            player.mediaPlayer != null && player.isPrepared() ? player.mediaPlayer.getVideoAvgFps() : 0.0f,
            (player.mediaPlayer != null && player.isPrepared() ? player.mediaPlayer.getBitrate() : 0L) / 1000.0f));
    // Prefers the holder's current URL and falls back to the player's data source when playInfo is
    // null.
    builder.append("@PlayingUrl: ").append(playInfo != null ? playInfo.currentUrl : player.getDataSource()).append(
        "\n");
    // Duration and current time pass through StringUtils.formatSeconds and get an s suffix.
    builder.append("@VideoDuration: ").append(StringUtils.formatSeconds(player.getDuration())).append("s\n");
    builder.append("@CurrentTime: ").append(StringUtils.formatSeconds(currentTime)).append("s\n");
    builder.append(String.format(Locale.US, "fps: %.2f / %.2f\n",
        player.mediaPlayer == null ? 0.0f : player.mediaPlayer.getVideoDecodeFramesPerSecond(),
        player.mediaPlayer != null ? player.mediaPlayer.getVideoOutputFramesPerSecond() : 0.0f));
    builder.append(String.format("@播放器version:%s \n", playerVersion));
    // The QoS lines below are added only when the native player exists and returns a snapshot;
    // otherwise the panel ends after the version line.
    VodQosDebugInfo debugInfo =
        player.mediaPlayer == null ? null : player.mediaPlayer.getAppVodQosDebugInfo();
    if (debugInfo != null) {
      builder.append( "@错误码:" + debugInfo.errorCode + "\n");
      builder.append( "@播放状态:" + debugInfo.playerState + "\n");
      builder.append( String.format(Locale.US, "@[ip:%s][host:%s]\n", debugInfo.ip, debugInfo.host));
      builder.append( "@DNS解析:" + debugInfo.dnsCost + "ms\n");
      builder.append( "@HTTP建连:" + debugInfo.httpConnectCost + "ms\n");
      builder.append( "@HTTP首字节:" + debugInfo.httpFirstByteCost + "ms\n");
      builder.append( "@首屏总耗时：" + debugInfo.firstScreenTotalCost + "ms\n");
      builder.append( "  -- 媒体流打开:" + debugInfo.streamOpenCost + "ms\n");
      builder.append( "  -- 媒体流信息分析:" + debugInfo.streamInfoAnalyzeCost + "ms\n");
      builder.append( "  -- 视频解码器初始化:" + debugInfo.videoDecoderInitCost + "ms\n");
      builder.append("  -- 解码器收到首个视频帧:" + debugInfo.decoderFirstFrameCost + "ms\n");
      builder.append("  -- 解析出首个视频包:" + debugInfo.firstVideoPacketCost + "ms\n");
      builder.append("  -- 首个视频帧渲染:" + debugInfo.firstFrameRenderCost + "ms\n");
      builder.append("@VideoCodec:" + debugInfo.videoCodec + "\n");
      builder.append("@AudioCodec:" + debugInfo.audioCodec + "\n");
      builder.append(String.format(Locale.US, "@[开启预加载:%b][预加载完成:%b] \n", debugInfo.preloadEnabled, debugInfo.preloadFinished));
      builder.append( "@UseNativeCache:" + debugInfo.useNativeCache + "\n");
      // Cache lines, including overall AwesomeCache usage against its limit, appear only when the
      // native cache is in use; bytes become MB, so 3145728 prints as 3.000MB.
      if (debugInfo.useNativeCache) {
      builder.append(String.format(Locale.US, "  -- 当前视频缓存情况: %.3fMB/%.3fMB\n", debugInfo.videoCachedBytes / (1024f * 1024f), (float)debugInfo.videoTotalBytes / (1024f * 1024f)));
      builder.append(String.format(Locale.US, "  -- ReOpen次数: %d\n",  debugInfo.reopenCount));
      builder.append(String.format(Locale.US, "  -- Cache总空间(已使用/上限): %.3fMB/%.3fMB\n",  (float)AwesomeCache.getCachedBytes() / (1024f * 1024f), (float)AwesomeCache.getCacheBytesLimit() / (1024f * 1024f)));
      builder.append(String.format(Locale.US, "  -- PlayingUrl:%s \n", debugInfo.playingUrl));
      }
      builder.append( "@Comment:" + debugInfo.comment + "\n");
    }

    // Replaces the whole panel text on each call, so stale lines from a previous snapshot
    // disappear.
    mVideoDebugInfoText.setText(builder.toString());
  }
}

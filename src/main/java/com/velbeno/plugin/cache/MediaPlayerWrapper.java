/*
 * Wraps a single IjkMediaPlayer so callers can prepare, play, seek and release it, while the
 * wrapper keeps its own prepared and preparing flags and remembered settings. Settings such as
 * looping, volume, buffer time and surface are kept in fields and copied onto a player when
 * prepareDataSource builds one, so they outlive a release. Preparation is asynchronous:
 * prepareDataSource installs internal listeners that update the flags and the video size before
 * forwarding to the caller's callbacks. release() detaches callbacks and hands the real stop and
 * release to a shared background executor, and a static releasing flag makes any prepareDataSource
 * arriving meanwhile, on any wrapper, retry on the main thread. Most public methods synchronize on
 * the wrapper itself.
 */
package com.velbeno.plugin.cache;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kwai.async.AsyncExecutors;
import com.kwai.player.KwaiPlayerConfig;
import com.kwai.player.SdkHelper;
import com.velbeno.utility.config.GlobalConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class MediaPlayerWrapper {

          /**
           * Null until prepareDataSource builds a player, and set back to null by releasePlayer.
           */
          public IjkMediaPlayer mediaPlayer;
          /**
           * Applied only when a new player is built, so assigning it afterwards does not reach the
           * current player.
           */
          public IMediaPlayer.OnInfoListener infoListener;

          private IMediaPlayer.OnCompletionListener completionListener;
          private IMediaPlayer.OnQosStatListener qosStatListener;
          private IMediaPlayer.OnLogEventListener logEventListener;
          private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

          private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
          /**
           * Caller callbacks, replaced on every prepareDataSource call and read when the player's
           * internal listeners fire; release() sets both to null.
           */
          IMediaPlayer.OnPreparedListener preparedListener;
          IMediaPlayer.OnErrorListener errorListener;

          /**
           * Remembered output targets; a newly built player gets the surface if one is set,
           * otherwise the texture.
           */
          private Surface surface;
          private SurfaceTexture surfaceTexture;
          /**
           * Updated from size-change events and again from the player when preparation completes;
           * releasePlayer leaves them at their last values.
           */
          public int videoWidth;
          public int videoHeight;
          /**
           * preparing is true from the start of prepareDataSource until the prepared or error
           * callback or releasePlayer; prepared turns true only in the prepared callback, and
           * start, pause, seekTo and getDuration do nothing until then.
           */
          boolean prepared;
          boolean preparing;
          private boolean looping;
          private boolean paused;
          private boolean logEnabled;

          private KwaiPlayerConfig config;
          /**
           * Defaults copied onto each newly built player: both channels at full volume, a buffer
           * time maximum of 5, and the screen kept on during playback.
           */
          private float volumeLeft = 1.0f;
          private float volumeRight = 1.0f;
          private long bufferTimeMax = 5;
          private boolean screenOnWhilePlaying = true;
          /**
           * Passed to each new player through setConfigJson.
           */
          public String configJson = "";

          /**
           * Posts to the main looper; it carries the 100 ms prepare retry, the 200 ms deferred
           * release and the onReleased callback, and both prepareDataSource and release() clear
           * everything pending on it.
           */
          Handler mainHandler = new Handler(Looper.getMainLooper());

          /**
           * Created and initialised together with the first player, destroyed and nulled by
           * release().
           */
          private SdkHelper sdkHelper = null;

          /**
           * Given to every player this wrapper builds as its cache session listener;
           * SessionListenerManager adds and removes per-callback listeners in its list.
           */
          MultiCacheSessionListener sessionListener = new MultiCacheSessionListener();

          /**
           * Chooses the builder's preload duration: 500 ms when true, -1 when false.
           */
          boolean preloadEnabled = true;

          /**
           * Applies to the current player, if any, and stores the surface so a player built later
           * gets it too.
           */
          public final synchronized void setSurface(Surface surface) {
                    if (mediaPlayer != null) {

                              mediaPlayer.setSurface(surface);
                    }
                    this.surface = surface;
          }

          /**
           * Does nothing without a player and does not check the prepared flag.
           */
          public final synchronized void stepFrame() {
                    if (mediaPlayer != null) {
                              mediaPlayer.step_frame();
                    }
          }

          /**
           * Builds the player on first use, wires listeners, sets the data source and options,
           * then starts asynchronous preparation whose result arrives through the given callbacks.
           * preView turns the cache off and picks a frame-drop option instead of socket buffer
           * options. A failing setDataSource is reported synchronously to errorListener with what
           * 9999 and extra 0.
           */
          public final synchronized void prepareDataSource(final String url, final String host, final String cacheKey, final IMediaPlayer.OnPreparedListener preparedListener, final IMediaPlayer.OnErrorListener errorListener, final boolean preView) {
                    // Stored before the guards below, so a repeat call while preparing or prepared
                    // still replaces the callbacks the internal listeners forward to.
                    this.preparedListener = preparedListener;
                    this.errorListener = errorListener;
                    // releasing is static, so a release running on any wrapper defers this call;
                    // pending main-thread messages are dropped first so only one retry is queued,
                    // and the retry runs after 100 ms and checks again.
                    if (releasing) {
                              mainHandler.removeCallbacksAndMessages(null);
                              mainHandler.postDelayed(new Runnable() {
                                  @Override
                                  public final void run() {
                                                           // Reads the listener fields when the retry runs, so
                                                           // if release() has nulled them in between, the retry
                                                           // proceeds without callbacks.
                                                           prepareDataSource(url, host, cacheKey, MediaPlayerWrapper.this.preparedListener, MediaPlayerWrapper.this.errorListener, preView);
                                                 }
                              }, 100L);
                              return;
                    }

                    // Repeat calls are ignored until releasePlayer clears both flags; an error
                    // callback also clears them, allowing a new attempt on the same player.
                    if (isPreparing() || isPrepared()) {
                              return;
                    }
                    prepared = false;
                    preparing = true;
                    // Cache is on for normal playback and off for preview: preView true gives
                    // cacheEnabled false.
                    final boolean cacheEnabled = !preView;
                    // A player is built only when none exists; later calls reuse it and skip the
                    // settings block below.
                    if (mediaPlayer == null) {

                              mediaPlayer = new IjkMediaPlayer.Builder(KwaiApp.getInstance().getApplicationContext())
                                                  .setPreLoadDurationMs(preloadEnabled ? 500L : -1L)
                                                  .enableCache(cacheEnabled).setCacheSessionListener(sessionListener).build();

                              // Only here do the values stored by setters and field defaults reach
                              // a player.
                              if (mediaPlayer != null) {
                                        if (cacheEnabled) {
                                                  // Cache mode 0 is set only when the cache was
                                                  // enabled in the builder.
                                                  mediaPlayer.setCacheMode(0);
                                        }
                                        if (qosStatListener != null) {
                                                  mediaPlayer.setOnPeriodicalQosStatListener(qosStatListener);
                                        }
                                        mediaPlayer.setLooping(looping);
                                        mediaPlayer.setVolume(volumeLeft, volumeRight);
                                        mediaPlayer.setBufferTimeMax(bufferTimeMax);
                                        mediaPlayer.setLogEnabled(logEnabled);
                                        mediaPlayer.setOnLogEventListener(logEventListener);
                                        mediaPlayer.setOnInfoListener(infoListener);
                                        mediaPlayer.setScreenOnWhilePlaying(screenOnWhilePlaying);
                                        mediaPlayer.setConfigJson(configJson);
                                        if (config != null) {

                                                  mediaPlayer.setConfig(config);
                                        }
                                        // The surface wins over the texture when both are set.
                                        if (surface != null) {
                                                  mediaPlayer.setSurface(surface);
                                        } else if (surfaceTexture != null) {
                                                  mediaPlayer.setSurfaceTexture(surfaceTexture);
                                        }
                                        // The helper is initialised with the application, and any
                                        // failure is only logged so player setup continues.
                                        if (sdkHelper == null) {
                                                  sdkHelper = SdkHelper.create();
                                                  try {
                                                            sdkHelper.init(KwaiApp.getInstance());
                                                  } catch (final Throwable e) {
                                                            ThrowableExtension.printStackTrace(e);
                                                  }
                                        }
                              }
                    }

                    // Runs after creation and on every reuse, so the listeners below are
                    // reinstalled on each call and pick up completion and seek listeners assigned
                    // in between.
                    if (mediaPlayer != null) {
                              // In debug builds the log listener set at creation is replaced by
                              // one that ignores every event, and native log level 3 is set.
                              if (GlobalConfig.isDebug) {

                                        mediaPlayer.setLogEnabled(true);
                                        IjkMediaPlayer.native_setLogLevel(3);
                                        mediaPlayer.setOnLogEventListener(new IMediaPlayer.OnLogEventListener() {
                                            @Override
                                            public final void onLogEvent(final IMediaPlayer iMediaPlayer, final String log) {
                                            }
                                        });
                              }
                              // Keeps videoWidth and videoHeight current before forwarding to the
                              // caller's size listener, if one is set.
                              mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                                  @Override
                                  public final void onVideoSizeChanged(final IMediaPlayer iMediaPlayer, final int width, final int height, final int sarNum, final int sarDen) {
                                                           videoWidth = width;
                                                           videoHeight = height;
                                                           if (videoSizeChangedListener != null) {
                                                                     videoSizeChangedListener.onVideoSizeChanged(iMediaPlayer, width, height, sarNum, sarDen);
                                                           }
                                                 }
                              });
                              mediaPlayer.setOnCompletionListener(completionListener);

                              mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);

                              // Flips the flags before calling back, so the caller's onPrepared
                              // can call start() or getDuration() and see prepared as true.
                              mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                                  @Override
                                  public final void onPrepared(final IMediaPlayer iMediaPlayer) {
                                                           preparing = false;
                                                           prepared = true;
                                                           videoWidth = iMediaPlayer.getVideoWidth();
                                                           videoHeight = iMediaPlayer.getVideoHeight();
                                                           if (MediaPlayerWrapper.this.preparedListener != null) {
                                                                     MediaPlayerWrapper.this.preparedListener.onPrepared(iMediaPlayer);
                                                           }
                                                 }
                              });
                              // Clears both flags so prepareDataSource can run again, and returns
                              // true to tell the player the error was handled.
                              mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                                  @Override
                                  public final boolean onError(final IMediaPlayer iMediaPlayer, final int what, final int extra) {
                                                           preparing = false;
                                                           prepared = false;
                                                           if (MediaPlayerWrapper.this.errorListener != null) {
                                                                     MediaPlayerWrapper.this.errorListener.onError(iMediaPlayer, what, extra);
                                                           }
                                                           return true;
                                                 }
                              });
                              try {

                                        // A non-empty host is sent as an explicit Host request
                                        // header with the url; otherwise the plain url overload is
                                        // used.
                                        if (!TextUtils.isEmpty(host)) {
                                                  Map<String, String> headers = new HashMap<>();
                                                  headers.put("Host", host);
                                                  mediaPlayer.setDataSource(url, headers);
                                        } else {
                                                  mediaPlayer.setDataSource(url);
                                        }
                              } catch (final IOException e) {
                                        ThrowableExtension.printStackTrace(e);
                                        if (errorListener != null) {
                                                  errorListener.onError(mediaPlayer, 9999, 0);
                                        }
                                        return;
                              } catch (final IllegalStateException e) {
                                        ThrowableExtension.printStackTrace(e);
                                        if (errorListener != null) {
                                                  errorListener.onError(mediaPlayer, 9999, 0);
                                        }
                                        return;
                              }
                              // Options are set after the data source and before prepareAsync so
                              // they are in place for this preparation; the numeric values are
                              // passed to the player unchanged.
                              mediaPlayer.setOption(4, "overlay-format", 842225234L);

                              mediaPlayer.setOption(4, "start-on-prepared", 0L);

                              mediaPlayer.setOption(4, "enable-accurate-seek", 1L);
                              // Preview uses a frame-drop setting; normal playback sets 64 KiB
                              // receive and send buffers instead.
                              if (preView) {
                                        mediaPlayer.setOption(4, "framedrop", 150L);
                              } else {

                                        mediaPlayer.setOption(1, "recv_buffer_size", 65536L);
                                        mediaPlayer.setOption(1, "send_buffer_size", 65536L);
                              }

                              // The user agent embeds the player library version from
                              // IjkMediaPlayer.getVersion().
                              mediaPlayer.setOption(1, "user-agent", String.format("kwaiplayer/a/sw/%s", IjkMediaPlayer.getVersion()));
                              mediaPlayer.setCacheKey(cacheKey);
                              // Returns at once; the outcome arrives through the prepared or error
                              // listener installed above.
                              mediaPlayer.prepareAsync();
                    }
          }

          public final synchronized boolean isPrepared() {
                    return prepared;
          }

          public final synchronized boolean isPreparing() {
                    return preparing;
          }

          /**
           * paused is recorded even without a prepared player, but playback only starts on a
           * prepared one; a call made before onPrepared is not replayed later, so callers start
           * after the prepared callback.
           */
          public final synchronized void start() {
                    paused = false;
                    if (mediaPlayer != null && isPrepared()) {
                              mediaPlayer.start();
                    }
          }

          /**
           * Same guard as start(): only a prepared player is actually paused.
           */
          public final synchronized void pause() {
                    paused = true;
                    if (mediaPlayer != null && isPrepared()) {
                              mediaPlayer.pause();
                    }
          }

          /**
           * Static, so it is shared by every wrapper; set while releasePlayer runs and read by
           * prepareDataSource.
           */
          private static volatile boolean releasing;
          /**
           * Shared background executor on which players are stopped and released instead of on the
           * caller's thread.
           */
          private static final ExecutorService releaseExecutor = AsyncExecutors.Holder.INSTANCE.executor;

          /**
           * Not synchronized: it detaches callbacks and clears state on the calling thread, mutes
           * under the lock, then queues releasePlayer on the executor and posts onReleased to the
           * main thread once that returns.
           */
          public final void release(final Runnable onReleased) {

                    if (sdkHelper != null) {
                              sdkHelper.destroy();
                              sdkHelper = null;
                    }

                    // Drops any queued prepare retry so a released wrapper does not start
                    // preparing again.
                    mainHandler.removeCallbacksAndMessages(null);

                    // With the caller callbacks nulled, internal listeners that still fire forward
                    // nothing.
                    errorListener = null;
                    preparedListener = null;

                    // Detaches listeners from the current player; its error listener stays
                    // installed.
                    final IjkMediaPlayer lastPlayer = mediaPlayer;
                    if (lastPlayer != null) {
                              lastPlayer.setOnPreparedListener(null);
                              lastPlayer.setOnInfoListener(null);
                              lastPlayer.setOnVideoSizeChangedListener(null);
                              lastPlayer.setOnCompletionListener(null);
                              lastPlayer.setOnSeekCompleteListener(null);
                    }
                    // Removes every per-callback session listener; the list is copy-on-write, so a
                    // dispatch loop already running finishes over its old snapshot.
                    sessionListener.listeners.clear();

                    // Muting happens at once under the lock, while stopping and releasing wait for
                    // the executor.
                    synchronized (MediaPlayerWrapper.this) {
                              if (mediaPlayer != null) {

                                        mediaPlayer.setVolume(0.0f, 0.0f);
                              }
                    }
                    releaseExecutor.submit(new Runnable() {
                        @Override
                        public final void run() {
                                               // onReleased, if given, runs on the main thread only
                                               // after releasePlayer has finished.
                                               releasePlayer();

                                               if (onReleased != null) {
                                                         mainHandler.post(() -> onReleased.run());
                                               }
                                   }
                    });
          }

          /**
           * Detaches the player from the wrapper before stopping it, so methods called afterwards
           * see no player; errors from stop and release are logged and ignored.
           */
          final synchronized void releasePlayer() {
                    releasing = true;
                    final IjkMediaPlayer player = mediaPlayer;
                    mediaPlayer = null;
                    if (player != null) {
                              // Still preparing: release the player again once preparation finishes.
                              if (isPreparing()) {
                                        // The replacement prepared callback waits 200 ms on the
                                        // main thread, then releases the player again on the
                                        // executor, logging any exception.
                                        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                                            @Override
                                            public final void onPrepared(final IMediaPlayer preparedPlayer) {
                                                                     mainHandler.postDelayed(new Runnable() {
                                                                         @Override
                                                                         public final void run() {
                                                                                                                  releaseExecutor.submit(new Runnable() {
                                                                                                                      @Override
                                                                                                                      public final void run() {
                                                                                                                                                               try {
                                                                                                                                                                         preparedPlayer.release();
                                                                                                                                                               } catch (final Throwable e) {
                                                                                                                                                                         ThrowableExtension.printStackTrace(e);
                                                                                                                                                               }
                                                                                                                                                  }
                                                                                                                      });
                                                                                            }
                                                                     }, 200L);
                                           }
                                        });
                              }
                              try {
                                        player.stop();
                              } catch (final Throwable e) {
                                        ThrowableExtension.printStackTrace(e);
                              }
                              try {
                                        player.release();
                              } catch (final Throwable e) {
                                        ThrowableExtension.printStackTrace(e);
                              }
                    }
                    // Clearing the flags lets the next prepareDataSource build a fresh player, and
                    // clearing releasing ends the retry loop in prepareDataSource on every
                    // wrapper.
                    prepared = false;
                    preparing = false;
                    releasing = false;
          }

          /**
           * Stored so players built later also loop, and applied now if a player exists.
           */
          public final synchronized void enableLooping() {
                    looping = true;
                    if (mediaPlayer != null) {
                              mediaPlayer.setLooping(true);
                    }
          }

          /**
           * Applied only to the current player and not stored, so a player built later starts at
           * its own default speed.
           */
          public final synchronized void setSpeed(float speed) {
                    if (mediaPlayer != null) {
                              mediaPlayer.setSpeed(speed);
                    }
          }

          /**
           * Returns 0 when there is no player or it is not yet prepared.
           */
          public final synchronized long getDuration() {
                    return (mediaPlayer != null && isPrepared()) ? mediaPlayer.getDuration() : 0L;
          }

          /**
           * Returns 0 until the prepared callback has run.
           */
          public final synchronized long getCurrentPosition() {
                    return isPrepared() ? mediaPlayer.getCurrentPosition() : 0L;
          }

          /**
           * Seeks made before preparation are dropped, not queued.
           */
          public final synchronized void seekTo(final long msec) {
                    if (mediaPlayer != null && isPrepared()) {
                              mediaPlayer.seekTo(msec);
                    }
          }

          /**
           * Stored so every prepareDataSource reinstalls it, and applied now if a player exists;
           * this method is not synchronized.
           */
          public final void setOnSeekCompleteListener(final IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
                    seekCompleteListener = onSeekCompleteListener;
                    if (mediaPlayer != null) {
                              mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                    }
          }

          /**
           * Returns an empty string when no player has been built or after releasePlayer has taken
           * it.
           */
          public final String getDataSource() {
                    return mediaPlayer == null ? "" : mediaPlayer.getDataSource();
          }
}

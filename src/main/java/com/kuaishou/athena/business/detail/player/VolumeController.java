/*
 * Ties a progress bar to the music stream's volume range: the constructor gets AudioManager from
 * the application instance and sets the bar's maximum to the stream's max volume. Without an
 * AudioManager, maxVolume is 0 and the bar's maximum is left as it was.
 */
package com.kuaishou.athena.business.detail.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.kuaishou.athena.KwaiApp;

public final class VolumeController {

    private View view;

    /**
     * new Handler() binds to the Looper of the thread that builds this controller.
     */
    public Handler handler = new Handler();

    private ProgressBar progressBar;
    private final AudioManager audioManager;
    private final int maxVolume;

    public VolumeController(View view, ProgressBar progressBar) {
        this.view = view;
        this.progressBar = progressBar;
        audioManager = (AudioManager) KwaiApp.getInstance().getSystemService(
                Context.AUDIO_SERVICE);
        if (audioManager != null) {
            maxVolume = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            this.progressBar.setMax(maxVolume);
        } else {
            maxVolume = 0;
        }
    }

}

/*
 * Handles each identity key from the player's URL subject. It sets up the proxy listeners, gives
 * the player a surface from the texture view when one is available, and prepares the player.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kuaishou.athena.model.IdentityKey;

import io.reactivex.functions.Consumer;

final class SurfaceReadyConsumer implements Consumer<IdentityKey> {
    private final DetailMediaPlayerPresenter presenter;

    SurfaceReadyConsumer(DetailMediaPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(IdentityKey o) throws Exception {
        DetailMediaPlayerPresenter me = this.presenter;
        {
            // A null key does nothing. Without a texture view the player is neither given a
            // surface nor prepared. A missing SurfaceTexture still lets preparation go ahead.
            if (o != null) {
                me.setupProxyListeners();
                if (me.mTextureView != null) {
                    SurfaceTexture surfaceTexture = me.mTextureView.getSurfaceTexture();
                    if (surfaceTexture != null) {
                        me.playerContext.player.setSurface(new Surface(surfaceTexture));
                    }
                    me.preparePlayer();
                }
            }
        }
    }
}

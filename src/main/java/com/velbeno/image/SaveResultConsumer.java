/*
 * Forwards a save result to an optional ResultCallback; when the callback is null the result is
 * dropped.
 */
package com.velbeno.image;

import io.reactivex.functions.Consumer;

final class SaveResultConsumer implements Consumer<Boolean> {
    final ImageFetcher.ResultCallback callback;

    SaveResultConsumer(ImageFetcher.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Boolean aBoolean) {
        if (callback != null) {
            callback.onResult(aBoolean);
        }
    }
}

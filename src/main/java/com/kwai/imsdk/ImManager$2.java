package com.kwai.imsdk;

import io.reactivex.functions.Consumer;

public final class ImManager$2 implements Consumer<Boolean> {
    final ImManager manager;
    final ActionCallback callback;

    public ImManager$2(ImManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Boolean result) throws Exception {
        if (this.callback != null) {
            this.callback.onSuccess();
        }

    }
}

package com.kwai.imsdk;

import io.reactivex.functions.Consumer;

public final class ImManager$16 implements Consumer<Integer> {
    final ImManager manager;
    final ActionCallback callback;

    public ImManager$16(ImManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Integer result) throws Exception {
        if (this.callback != null) {
            this.callback.onSuccess();
        }

    }
}

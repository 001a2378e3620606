package com.kwai.imsdk;

import io.reactivex.functions.Consumer;

public final class ImManager$12 implements Consumer<Boolean> {
    final ImManager manager;
    final ActionCallback callback;

    public ImManager$12(ImManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Boolean success) throws Exception {
        if (this.callback != null) {
            if (success.booleanValue()) {
                this.callback.onSuccess();
            } else {
                this.callback.onError(-1, "update failed");
            }
        }

    }
}

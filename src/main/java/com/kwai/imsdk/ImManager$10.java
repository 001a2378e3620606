package com.kwai.imsdk;

import io.reactivex.functions.Consumer;

public final class ImManager$10 implements Consumer<String> {
    final ImManager manager;
    final ResultCallback2 callback;

    public ImManager$10(ImManager manager, ResultCallback2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(String name) throws Exception {
        if (this.callback != null) {
            this.callback.onResult(name);
        }

    }
}

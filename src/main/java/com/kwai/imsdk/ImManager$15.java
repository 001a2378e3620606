package com.kwai.imsdk;

import com.kwai.imsdk.internal.ImSessionManager;

import java.util.List;
import java.util.concurrent.Callable;

final class ImManager$15 implements Callable<List<MessageHolder>> {
    final ImManager manager;
    final int category;

    ImManager$15(ImManager manager, int category) {
        this.manager = manager;
        this.category = category;
    }

    @Override
    public final List<MessageHolder> call() throws Exception {
        return ImSessionManager.getMessageList(this.category);
    }
}

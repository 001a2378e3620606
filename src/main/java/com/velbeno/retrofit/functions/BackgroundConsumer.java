/*
 * Moves a consumer's work off the calling thread. Each value is handed to the BACKGROUND
 * scheduler, the wrapped consumer runs there later, and accept returns at once.
 */
package com.velbeno.retrofit.functions;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.retrofit.utils.RetrofitSchedulers;

import io.reactivex.functions.Consumer;

public final class BackgroundConsumer<T> implements Consumer<T> {
    final Consumer<T> delegate;

    public BackgroundConsumer(Consumer<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(final T value) {
        RetrofitSchedulers.BACKGROUND.scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                try {
                    delegate.accept(value);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }
}

package com.velbeno.video.proxy;

import com.velbeno.utility.ValueSupplier;

/**
 * Copy buffer size, in bytes, used when the app sets none: 64 KiB.
 */
public final class DefaultBufferSizeSupplier implements ValueSupplier<Long> {
    public static final DefaultBufferSizeSupplier INSTANCE = new DefaultBufferSizeSupplier();

    private DefaultBufferSizeSupplier() {
    }

    @Override
    public Long get() {
        return 64 * 1024L;
    }
}

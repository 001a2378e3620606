package com.velbeno.gifshow.push.model;

import com.velbeno.gifshow.push.PushChannel;

/**
 * Whether a channel is on, and whether other channels may register beside it. Configs sort in
 * the channels' order.
 */
public class PushConfig implements Comparable<PushConfig> {
    public final PushChannel mChannel;
    public boolean mEnabled = true;
    public boolean mEnableOtherPushes = true;

    public PushConfig(PushChannel channel) {
        mChannel = channel;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isEnableOtherPushes() {
        return mEnableOtherPushes;
    }

    @Override
    public int compareTo(PushConfig other) {
        return mChannel.compareTo(other.mChannel);
    }
}

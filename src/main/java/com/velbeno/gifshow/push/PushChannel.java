package com.velbeno.gifshow.push;

/**
 * The push providers. mName keys the saved tokens and times (PushPrefs) and is the "provider"
 * extra of an opened notification; mType is the provider id sent with a token.
 */
public enum PushChannel {
    GETUI("getui", 1),
    HUAWEI("huawei", 2),
    XIAOMI("xiaomi", 3);

    public final String mName;
    public final int mType;

    PushChannel(String name, int type) {
        mName = name;
        mType = type;
    }

    /** The channel of a saved name, null for an unknown one. */
    public static PushChannel parsePushChannel(String name) {
        for (PushChannel channel : values()) {
            if (channel.mName.equals(name)) {
                return channel;
            }
        }
        return null;
    }
}

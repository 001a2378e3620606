package com.velbeno.gifshow.push.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a token registration: how long (ms) before the same token registers
 * again.
 */
public class PushRegisterResponse {
    @SerializedName("push_register_interval")
    public long mPushRegisterInterval;
}

/*
 * Gson model whose "channels" JSON array is read into a list of Channel.
 */
package com.kuaishou.athena.business.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListResponse {
    public ChannelListResponse() {
    }

    @SerializedName("channels")
    public List<Channel> channels;
}

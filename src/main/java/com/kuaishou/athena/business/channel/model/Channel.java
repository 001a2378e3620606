package com.kuaishou.athena.business.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * A channel of the Find tab, with its sub-channels. mSelectIndex is the sub-channel shown, -1 for
 * the channel itself.
 */
@Parcel
public class Channel {
    @SerializedName("id")
    public String mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("channels")
    public List<Channel> mChannels;
    public int mSelectIndex = -1;
}

/*
 * Wraps a Channel so it can travel through an Android Parcel, writing its select index, id, name
 * and child channel list recursively. One IdentityCollection is shared across a whole write or
 * read pass and gives each distinct Channel instance an integer key. An instance met again is
 * written as just its key and read back as the same object, which keeps shared children and
 * reference loops intact. read must consume the values in exactly the order write emits them.
 */
package com.kuaishou.athena.business.channel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Channel$$Parcelable implements Parcelable, ParcelWrapper<Channel> {

    private Channel channel;

    public Channel$$Parcelable(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(channel, parcel, flags, new IdentityCollection());
    }

    public static void write(Channel channel, Parcel parcel, int flags, IdentityCollection identity) {
        // A key other than -1 means this instance was already written in this pass, so only its
        // key goes out.
        int identityHash = identity.getKey(channel);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
        } else {
            // The new key is written before the fields so the reader knows which identity the
            // following values belong to.
            parcel.writeInt(identity.put(channel));
            parcel.writeInt(channel.mSelectIndex);
            parcel.writeString(channel.mId);
            parcel.writeString(channel.mName);
            if (channel.mChannels == null) {
                // A count of -1 marks a null list, which is distinct from an empty list that
                // writes 0.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(channel.mChannels.size());
                for (Channel object : channel.mChannels) {
                    // Children use the same identity collection, so a channel that appears twice
                    // is written in full once and as a key after that.
                    write(object, parcel, flags, identity);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public Channel getParcel() {
        return channel;
    }

    public static final Parcelable.Creator<Channel$$Parcelable> CREATOR = new Creator<Channel$$Parcelable>() {
        @Override
        public Channel$$Parcelable createFromParcel(Parcel parcel) {
            return new Channel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Channel$$Parcelable[] newArray(int size) {
            return new Channel$$Parcelable[size];
        }
    };

    public static Channel read(Parcel parcel, IdentityCollection identity) {
        Channel channel;
        int identity1 = parcel.readInt();
        if (identity.containsKey(identity1)) {
            // If the key is still only reserved, this read depends on an instance that is not
            // finished, and deserialization stops with an exception.
            if(identity.isReserved(identity1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            channel = (Channel) identity.get(identity1);
        } else {
            int id = identity.reserve();
            channel = new Channel();
            // The new Channel is stored before its children are read, so a child that refers back
            // to it by key gets this same object.
            identity.put(id, channel);
            channel.mSelectIndex = parcel.readInt();
            channel.mId = parcel.readString();
            channel.mName = parcel.readString();

            int count = parcel.readInt();
            ArrayList<Channel> list;
            if (count < 0) {
                // A count of -1 restores a null list rather than an empty one.
                list = null;
            } else {
                list = new ArrayList<Channel>(count);
                for (int i = 0; i < count; i++) {
                    list.add(read(parcel, identity));
                }
            }
            channel.mChannels = list;

            // The channel is also stored under the key read from the parcel, which is how later
            // key-only records resolve to it.
            identity.put(identity1, channel);
        }
        return channel;
    }
}

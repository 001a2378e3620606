/*
 * Parceler wrapper that carries a ThumbnailInfo through an Android Parcel. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read. Nested
 * wrappers call those same methods with a shared map, so an instance reachable twice is written
 * once and afterwards referenced by its integer id. The stream is an id, then height, color, width
 * and a size-prefixed CDNUrl list, and read must consume the fields in exactly the order write
 * emits them.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ThumbnailInfo$$Parcelable
    implements Parcelable, ParcelWrapper<ThumbnailInfo>
{

    /**
     * Android looks up this static field to rebuild the wrapper. Each parcel gets its own identity
     * map, so ids never carry over between parcels.
     */
    public static final Parcelable.Creator<ThumbnailInfo$$Parcelable> CREATOR = new Parcelable.Creator()
    {

        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            return new ThumbnailInfo$$Parcelable(ThumbnailInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final Object[] newArray(int i)
        {
            return new ThumbnailInfo$$Parcelable[i];
        }
    };

    private ThumbnailInfo thumbnailInfo;

    public ThumbnailInfo$$Parcelable(ThumbnailInfo thumbnailinfo)
    {
        thumbnailInfo = thumbnailinfo;
    }

    public int describeContents()
    {
        return 0;
    }

    public ThumbnailInfo getParcel()
    {
        return thumbnailInfo;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(thumbnailInfo, parcel, i, new IdentityCollection());
    }

    /**
     * getKey returning -1 means info has not yet been written into this map. Otherwise only its
     * existing id is emitted, and the reader resolves that id to the same instance.
     */
    public static void write(ThumbnailInfo info, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(info);
        if (key != -1)
        {
            // already written, only its id goes out
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identityMap.put(info));
            parcel.writeInt(info.mHeight);
            parcel.writeString(info.mColor);
            parcel.writeInt(info.mWidth);
            // A null list is encoded as length -1, so read can tell it apart from an empty list,
            // which writes 0.
            if (info.mUrls == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(info.mUrls.size());
                for (CDNUrl url : info.mUrls)
                {
                    CDNUrl$$Parcelable.write(url, parcel, i, identityMap);
                }
            }
        }
    }

    public static ThumbnailInfo read(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading int is the id that write assigned. A known id means the object already
        // appeared earlier in this parcel.
        int identity = parcel.readInt();
        ThumbnailInfo info;
        if (identityMap.containsKey(identity))
        {
            // A reserved id with no bound instance cannot be resolved, so reading stops with a
            // ParcelerRuntimeException.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            info = (ThumbnailInfo) identityMap.get(identity);
        } else
        {
            // reserve an id so the instance can be resolved while it is being read
            int reservation = identityMap.reserve();
            info = new ThumbnailInfo();
            identityMap.put(reservation, info);
            info.mHeight = parcel.readInt();
            info.mColor = parcel.readString();
            info.mWidth = parcel.readInt();
            int size = parcel.readInt();
            ArrayList<CDNUrl> urls;
            if (size < 0)
            {
                urls = null;
            } else
            {
                urls = new ArrayList<>(size);
                for (int j = 0; j < size; j++)
                {
                    urls.add(CDNUrl$$Parcelable.read(parcel, identityMap));
                }
            }
            info.mUrls = urls;
            identityMap.put(identity, info);
        }
        return info;
    }

}

/*
 * Parceler wrapper that sends a VideoInfo through an Android Parcel. writeToParcel and CREATOR
 * each open a fresh IdentityCollection and call the static write and read, which other wrappers
 * can also call with a shared map. The record is an identity id, then mDuration and a
 * length-prefixed list of CDNUrl entries, and read must mirror that order exactly.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoInfo$$Parcelable
    implements Parcelable, ParcelWrapper<VideoInfo>
{

    public static final Parcelable.Creator<VideoInfo$$Parcelable> CREATOR = new Parcelable.Creator()
    {

        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            return new VideoInfo$$Parcelable(VideoInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final Object[] newArray(int i)
        {
            return new VideoInfo$$Parcelable[i];
        }
    };

    private VideoInfo videoInfo;

    public VideoInfo$$Parcelable(VideoInfo videoinfo)
    {
        videoInfo = videoinfo;
    }

    public int describeContents()
    {
        return 0;
    }

    public VideoInfo getParcel()
    {
        return videoInfo;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(videoInfo, parcel, i, new IdentityCollection());
    }

    /**
     * A VideoInfo already in the map goes out as its id only. Otherwise put allocates the next id,
     * which is written first so the reader can register the object under it.
     */
    public static void write(VideoInfo info, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(info);
        if (key != -1)
        {
            // already written, only its id goes out
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identityMap.put(info));
            parcel.writeInt(info.mDuration);
            // -1 marks a null mVideoUrls, distinct from 0 for an empty list. Each URL is written
            // through the CDNUrl wrapper with the shared map.
            if (info.mVideoUrls == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(info.mVideoUrls.size());
                for (CDNUrl url : info.mVideoUrls)
                {
                    CDNUrl$$Parcelable.write(url, parcel, i, identityMap);
                }
            }
        }
    }

    public static VideoInfo read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        VideoInfo info;
        // A known id returns the instance built earlier in this parcel. A reserved id that is
        // still being built stops reading with ParcelerRuntimeException.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            info = (VideoInfo) identityMap.get(identity);
        } else
        {
            // reserve an id so the instance can be resolved while it is being read
            int reservation = identityMap.reserve();
            info = new VideoInfo();
            // The new VideoInfo is bound to its reservation before the nested CDNUrl reads, so ids
            // met inside them resolve. It is then also bound under the stream id at the end.
            identityMap.put(reservation, info);
            info.mDuration = parcel.readInt();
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
            info.mVideoUrls = urls;
            identityMap.put(identity, info);
        }
        return info;
    }

}

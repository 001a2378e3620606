/*
 * Parceler wrapper that moves a TutorialInfo through an Android Parcel. writeToParcel and CREATOR
 * start a fresh IdentityCollection, and the static write and read walk the fields in one fixed
 * order. They pass that same map down to the CDNUrl, FeedInfo and User wrappers, so an object
 * shared between them, such as one teacher User, goes out once and comes back as one instance.
 * Lists are length-prefixed with -1 for null, and booleans travel as 1 or 0 ints.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TutorialInfo$$Parcelable
    implements Parcelable, ParcelWrapper<TutorialInfo>
{

    /**
     * Rebuilds a wrapper from a parcel using its own identity map. newArray only allocates the
     * typed array Android requests.
     */
    public static final Parcelable.Creator<TutorialInfo$$Parcelable> CREATOR = new Parcelable.Creator()
    {

        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            return new TutorialInfo$$Parcelable(TutorialInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final Object[] newArray(int i)
        {
            return new TutorialInfo$$Parcelable[i];
        }
    };

    private TutorialInfo tutorialInfo;

    public TutorialInfo$$Parcelable(TutorialInfo tutorialinfo)
    {
        tutorialInfo = tutorialinfo;
    }

    public int describeContents()
    {
        return 0;
    }

    public TutorialInfo getParcel()
    {
        return tutorialInfo;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(tutorialInfo, parcel, i, new IdentityCollection());
    }

    /**
     * When info has no id in the map yet, put assigns one and the full field list follows. That id
     * is what any later reference to the same TutorialInfo writes instead.
     */
    public static void write(TutorialInfo info, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(info);
        if (key != -1)
        {
            // already written, only its id goes out
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identityMap.put(info));
            // A size prefix of -1 marks a null coverImg, while 0 means an empty list, and read
            // keeps those two cases apart.
            if (info.coverImg == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(info.coverImg.size());
                for (CDNUrl url : info.coverImg)
                {
                    CDNUrl$$Parcelable.write(url, parcel, i, identityMap);
                }
            }
            if (info.feedInfos == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(info.feedInfos.size());
                for (FeedInfo feedInfo : info.feedInfos)
                {
                    FeedInfo$$Parcelable.write(feedInfo, parcel, i, identityMap);
                }
            }
            parcel.writeString(info.pickedUserCount);
            parcel.writeString(info.latestFeedId);
            parcel.writeString(info.skillId);
            parcel.writeString(info.unLockText);
            parcel.writeInt(info.contentCnt);
            // pick is stored as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(info.pick ? 1 : 0);
            parcel.writeString(info.lockText);
            // teacherInfo is written inline through the User wrapper with the shared map, so a
            // User already written elsewhere in this parcel is emitted only as its id.
            User$$Parcelable.write(info.teacherInfo, parcel, i, identityMap);
            parcel.writeString(info.name);
            parcel.writeString(info.id);
            parcel.writeInt(info.locked ? 1 : 0);
            parcel.writeInt(info.learnFinishCount);
            parcel.writeString(info.desc);
            parcel.writeInt(info.latestFeedIndex);
        }
    }

    public static TutorialInfo read(Parcel parcel, IdentityCollection identityMap)
    {
        // Reads the id that was written first. A known id returns the instance built earlier in
        // this parcel instead of reading fields.
        int identity = parcel.readInt();
        TutorialInfo info;
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            info = (TutorialInfo) identityMap.get(identity);
        } else
        {
            // reserve an id so the instance can be resolved while it is being read
            int reservation = identityMap.reserve();
            // The empty TutorialInfo is bound to its reserved id before any field is read, so
            // nested readers that meet that id resolve to this same object.
            info = new TutorialInfo();
            identityMap.put(reservation, info);
            // A negative count restores a null list. Otherwise the list is presized and filled
            // with exactly that many CDNUrl records.
            int coverSize = parcel.readInt();
            ArrayList<CDNUrl> covers;
            if (coverSize < 0)
            {
                covers = null;
            } else
            {
                covers = new ArrayList<>(coverSize);
                for (int j = 0; j < coverSize; j++)
                {
                    covers.add(CDNUrl$$Parcelable.read(parcel, identityMap));
                }
            }
            info.coverImg = covers;
            int feedSize = parcel.readInt();
            ArrayList<FeedInfo> feeds;
            if (feedSize < 0)
            {
                feeds = null;
            } else
            {
                feeds = new ArrayList<>(feedSize);
                for (int j = 0; j < feedSize; j++)
                {
                    feeds.add(FeedInfo$$Parcelable.read(parcel, identityMap));
                }
            }
            info.feedInfos = feeds;
            // The remaining reads mirror write line for line. Adding or reordering a field on only
            // one side shifts every later value, for example reading contentCnt from a string
            // slot.
            info.pickedUserCount = parcel.readString();
            info.latestFeedId = parcel.readString();
            info.skillId = parcel.readString();
            info.unLockText = parcel.readString();
            info.contentCnt = parcel.readInt();
            info.pick = parcel.readInt() == 1;
            info.lockText = parcel.readString();
            info.teacherInfo = User$$Parcelable.read(parcel, identityMap);
            info.name = parcel.readString();
            info.id = parcel.readString();
            info.locked = parcel.readInt() == 1;
            info.learnFinishCount = parcel.readInt();
            info.desc = parcel.readString();
            info.latestFeedIndex = parcel.readInt();
            // Also binds the object under the id taken from the stream, so later references by
            // that id find it.
            identityMap.put(identity, info);
        }
        return info;
    }

}

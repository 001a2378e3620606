/*
 * Parceler wrapper that carries a User through an Android Parcel. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and call the static write and read, which emit and consume the
 * User's fields in one fixed order. They delegate the CDNUrl lists, PoiInfo and the nested user
 * reference to their own writers with the same map. The map gives every distinct object an int id,
 * so repeated references, including User's pointer to itself, travel as that id alone.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

    /**
     * Each parcel is decoded against a new identity map, so ids only have meaning within one
     * parcel.
     */
    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator()
    {

        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final Object[] newArray(int i)
        {
            return new User$$Parcelable[i];
        }
    };

    private User user;

    public User$$Parcelable(User user1)
    {
        user = user1;
    }

    public int describeContents()
    {
        return 0;
    }

    public User getParcel()
    {
        return user;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(user, parcel, i, new IdentityCollection());
    }

    /**
     * A User already in the map is written as its id only. Otherwise put assigns the next id and
     * every field follows.
     */
    public static void write(User user, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(user);
        if (key != -1)
        {
            // already written, only its id goes out
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identityMap.put(user));
            parcel.writeString(user.birthday);
            User.Gender gender = user.gender;
            // Gender is written by its enum constant name, or as a null string when unset. read
            // turns it back with Enum.valueOf, which throws IllegalArgumentException on a name
            // that is not a Gender constant.
            parcel.writeString(gender == null ? null : gender.name());
            // Each of the three CDNUrl lists is prefixed by its size, with -1 standing for null,
            // so an empty list (0) stays distinct from a missing one.
            if (user.backImages == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(user.backImages.size());
                for (CDNUrl url : user.backImages)
                {
                    CDNUrl$$Parcelable.write(url, parcel, i, identityMap);
                }
            }
            parcel.writeString(user.zodiac);
            parcel.writeLong(user.follows);
            parcel.writeString(user.locale);
            parcel.writeString(user.userId);
            parcel.writeLong(user.fans);
            if (user.HDAvatars == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(user.HDAvatars.size());
                for (CDNUrl url : user.HDAvatars)
                {
                    CDNUrl$$Parcelable.write(url, parcel, i, identityMap);
                }
            }
            parcel.writeLong(user.itemCnt);
            parcel.writeString(user.school);
            // poiInfo shares the identity map, so a PoiInfo met earlier in this parcel is emitted
            // as its id.
            PoiInfo$$Parcelable.write(user.poiInfo, parcel, i, identityMap);
            parcel.writeString(user.name);
            parcel.writeLong(user.onlineTime);
            parcel.writeLong(user.likeItemCnt);
            parcel.writeLong(user.plantItemCnt);
            parcel.writeLong(user.tutorialCnt);
            parcel.writeLong(user.offlineTime);
            // After the constructor, user.user is this same User, so getKey finds the id just
            // assigned and writes only that. This ends the recursion instead of writing the User
            // again.
            write(user.user, parcel, i, identityMap);
            if (user.avatars == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(user.avatars.size());
                for (CDNUrl url : user.avatars)
                {
                    CDNUrl$$Parcelable.write(url, parcel, i, identityMap);
                }
            }
            parcel.writeString(user.desc);
        }
    }

    public static User read(Parcel parcel, IdentityCollection identityMap)
    {
        // The first int is the id. A known id returns the existing instance at once, while a
        // reserved id with nothing bound raises ParcelerRuntimeException.
        int identity = parcel.readInt();
        User user;
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            user = (User) identityMap.get(identity);
        } else
        {
            // reserve an id so the instance can be resolved while it is being read
            int reservation = identityMap.reserve();
            user = new User();
            // The bare User is registered under its reservation before any field is read, so when
            // user.user's id appears below it resolves to this object. The constructor's defaults
            // (empty userId and name, UNKNOWN gender) are then overwritten by the stream, which
            // may set gender to null.
            identityMap.put(reservation, user);
            user.birthday = parcel.readString();
            String genderName = parcel.readString();
            user.gender = genderName == null ? null : Enum.valueOf(User.Gender.class, genderName);
            int backSize = parcel.readInt();
            ArrayList<CDNUrl> backImages;
            if (backSize < 0)
            {
                backImages = null;
            } else
            {
                backImages = new ArrayList<>(backSize);
                for (int j = 0; j < backSize; j++)
                {
                    backImages.add(CDNUrl$$Parcelable.read(parcel, identityMap));
                }
            }
            user.backImages = backImages;
            user.zodiac = parcel.readString();
            user.follows = parcel.readLong();
            user.locale = parcel.readString();
            user.userId = parcel.readString();
            user.fans = parcel.readLong();
            int hdSize = parcel.readInt();
            ArrayList<CDNUrl> hdAvatars;
            if (hdSize < 0)
            {
                hdAvatars = null;
            } else
            {
                hdAvatars = new ArrayList<>(hdSize);
                for (int j = 0; j < hdSize; j++)
                {
                    hdAvatars.add(CDNUrl$$Parcelable.read(parcel, identityMap));
                }
            }
            user.HDAvatars = hdAvatars;
            user.itemCnt = parcel.readLong();
            user.school = parcel.readString();
            user.poiInfo = PoiInfo$$Parcelable.read(parcel, identityMap);
            user.name = parcel.readString();
            user.onlineTime = parcel.readLong();
            user.likeItemCnt = parcel.readLong();
            user.plantItemCnt = parcel.readLong();
            user.tutorialCnt = parcel.readLong();
            user.offlineTime = parcel.readLong();
            // Recursive read for the self-reference. With the usual self pointer it returns the
            // User being built, because that User's id is already bound.
            user.user = read(parcel, identityMap);
            int avatarSize = parcel.readInt();
            ArrayList<CDNUrl> avatars;
            if (avatarSize < 0)
            {
                avatars = null;
            } else
            {
                avatars = new ArrayList<>(avatarSize);
                for (int j = 0; j < avatarSize; j++)
                {
                    avatars.add(CDNUrl$$Parcelable.read(parcel, identityMap));
                }
            }
            user.avatars = avatars;
            user.desc = parcel.readString();
            // Binding under the stream id as well lets later records in the parcel that carry this
            // id reuse the instance.
            identityMap.put(identity, user);
        }
        return user;
    }

}

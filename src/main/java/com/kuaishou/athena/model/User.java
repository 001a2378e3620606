/*
 * Gson- and Parceler-mapped user profile covering avatars, counts, location, gender and other JSON
 * fields. Every instance starts with an empty userId and name, UNKNOWN gender, and a user field
 * pointing to itself, which the parcel wrapper writes as a back id. parcelable wraps the instance
 * through Parceler, and Gender maps JSON codes to constants and back.
 */
package com.kuaishou.athena.model;

import android.content.Context;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class User
    implements Serializable
{

    /**
     * Non-null defaults for userId, name and gender, plus user = this, hold for every instance
     * built here, including EMPTY.
     */
    public User()
    {
        userId = "";
        name = "";
        gender = Gender.UNKNOWN;
        user = this;
    }

    /**
     * Shared default instance. Its fields are public and non-final, so a change made through one
     * holder is seen by every holder.
     */
    public static final User EMPTY = new User();
    @SerializedName("headHdUrls")
    public List<CDNUrl> HDAvatars;
    @SerializedName("headUrls")
    public List<CDNUrl> avatars;
    @SerializedName("backgroundInfoUrl")
    public List<CDNUrl> backImages;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("introduction")
    public String desc;
    @SerializedName("followerCnt")
    public long fans;
    @SerializedName("followingCnt")
    public long follows;
    @SerializedName("itemCnt")
    public long itemCnt;
    @SerializedName("likeItemCnt")
    public long likeItemCnt;
    @SerializedName("locale")
    public String locale;
    @SerializedName("offlineTime")
    public long offlineTime;
    @SerializedName("onlineTime")
    public long onlineTime;
    @SerializedName("plantItemCnt")
    public long plantItemCnt;
    @SerializedName("poiInfo")
    public PoiInfo poiInfo;
    @SerializedName("school")
    public String school;
    @SerializedName("tutorialCnt")
    public long tutorialCnt;
    @SerializedName("zodiac")
    public String zodiac;
    @SerializedName("id")
    public String userId;
    @SerializedName("nickname")
    public String name;
    @SerializedName("gender")
    public Gender gender;
    // reference to this instance
    User user;

    public String getId()
    {
        return userId;
    }

    /**
     * Wraps this User through Parceler so it can be placed in Android bundles or intents.
     */
    public Parcelable parcelable()
    {
        return Parcels.wrap(User.class, this);
    }

    public enum Gender
    {
        /**
         * value is the code Gson writes, and alternate is an extra spelling it also accepts on
         * read: both M and MALE map to MALE.
         */
        @SerializedName(value = "M", alternate = "MALE")
        MALE
        {

            @Override
            public final String desc(Context context)
            {
                return "\u7537";
            }

            @Override
            public final String identity()
            {
                return "M";
            }
        },
        @SerializedName(value = "F", alternate = "FEMALE")
        FEMALE
        {

            @Override
            public final String desc(Context context)
            {
                return "\u5973";
            }

            @Override
            public final String identity()
            {
                return "F";
            }
        },
        @SerializedName(value = "NA", alternate = "U")
        UNKNOWN
        {

            @Override
            public final String desc(Context context)
            {
                return "\u672A\u8BBE\u7F6E";
            }

            @Override
            public final String identity()
            {
                return "U";
            }
        };

        /**
         * Returns the argument matching this constant: FEMALE.select(1, 2, 0) returns 2, and
         * UNKNOWN returns the third argument.
         */
        public <T> T select(T male, T female, T unknown)
        {
            if (MALE == this)
            {
                return male;
            }
            if (FEMALE == this)
            {
                return female;
            }
            return unknown;
        }

        /**
         * Only an exact M or F is recognized; anything else, including null, MALE or a lowercase
         * m, yields UNKNOWN. UNKNOWN's identity U also parses back to UNKNOWN.
         */
        public static Gender parse(String value)
        {
            return "M".equals(value) ? MALE : "F".equals(value) ? FEMALE : UNKNOWN;
        }

        public abstract String desc(Context context);

        public abstract String identity();
    }

}

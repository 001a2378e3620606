/*
 * Data holder that Gson fills from JSON by the @SerializedName keys; note that the JSON key
 * "userInfo" fills the user field. It is parcelled through MateInfo$$Parcelable and also
 * implements Serializable.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class MateInfo implements Serializable {

    @SerializedName("battle")
    public String battle;

    @SerializedName("skillId")
    public String skillId;

    @SerializedName("cpId")
    public String cpId;

    @SerializedName("distance")
    public String distance;

    @SerializedName("skillName")
    public String skillName;

    @SerializedName("mateReason")
    public String mateReason;

    @SerializedName("mateTime")
    public long mateTime;

    @SerializedName("initiator")
    public int initiator;

    @SerializedName("userInfo")
    public User user;

    @SerializedName("viewProfile")
    public boolean viewProfile;

    @SerializedName("skillLevel")
    public String skillLevel;

}

/*
 * Data holder that Gson fills from the JSON keys city, prov, lat and lon; PoiInfo$$Parcelable
 * parcels it.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PoiInfo {
    @SerializedName("city")
    public String mCity;
    @SerializedName("prov")
    public String mProv;
    @SerializedName("lat")
    public float mLat;
    @SerializedName("lon")
    public float mLon;
}

/*
 * Gson and Parceler model for a pushed mate event: a numeric cpId and an eventType string, each
 * bound to the JSON key of the same name.
 */
package com.kuaishou.athena.business.mate.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PushMateInfo {
    @SerializedName("cpId")
    public long cpId;

    @SerializedName("eventType")
    public String eventType;

    public PushMateInfo() {
        super();
    }
}

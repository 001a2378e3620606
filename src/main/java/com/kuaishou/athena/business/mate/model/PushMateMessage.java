/*
 * Serializable Gson model that pairs a PushMateInfo under the "mateInfo" key with a string under
 * the "type" key.
 */
package com.kuaishou.athena.business.mate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMateMessage implements Serializable {
    @SerializedName("mateInfo")
    public PushMateInfo mateInfo;
    @SerializedName("type")
    public String type;

    public PushMateMessage() {
        super();
    }
}

package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MateMatchResponse implements Serializable {


    /**
     * A missing int keeps its default 0, so 0 also covers an absent value.
     */
    @SerializedName("match")
    public int match;

    @SerializedName("reason")
    public String reason;

    @SerializedName("reasonCode")
    public int reasonCode;
}

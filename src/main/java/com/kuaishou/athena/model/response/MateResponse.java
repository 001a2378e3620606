package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.MateInfo;

import java.io.Serializable;

/**
 * Serializable Gson target holding the single "mateInfo" object in the field info.
 */
public class MateResponse implements Serializable {
    @SerializedName("mateInfo")
    public MateInfo info;

}

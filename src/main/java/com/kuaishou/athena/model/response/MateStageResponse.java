package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable holder for the reply's stage value; 0 if absent.
 */
public class MateStageResponse implements Serializable {
    @SerializedName("stage")
    public int stage;

}

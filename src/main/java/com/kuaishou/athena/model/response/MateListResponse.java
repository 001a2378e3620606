/*
 * Serializable Gson target that stores the reply's "mateInfos" array in the field companions, with
 * no paging.
 */
package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.MateInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the three fields of a match reply; the ints stay 0 when the JSON omits them.
 */
public class MateListResponse implements Serializable{


    @SerializedName("mateInfos")
    public List<MateInfo> companions;
}

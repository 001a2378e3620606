/*
 * Gson-mapped record of one study action, with appName defaulting to kuaixue. resolveActionType
 * turns a numeric type and a raw value into the actionType string.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

public class StudyActionLog
{

    public StudyActionLog()
    {
    }

    /**
     * Type 0 gives HOT and type 6 gives PUSH whatever the value. Any other type passes value
     * through, except GET, which becomes GETTAB: (3, "GET") returns GETTAB. In that case value
     * must be non-null, because switching on a null String throws NullPointerException.
     */
    public static String resolveActionType(int type, String value)
    {
        if (type == 0)
        {
            value = "HOT";
        } else if (type == 6)
        {
            value = "PUSH";
        } else
        {
            switch (value)
            {
            case "GET":
                value = "GETTAB";
                break;
            default:
                break;
            }
        }
        return value;
    }

    @SerializedName("actionType")
    public String actionType;
    @SerializedName("itemId")
    public String itemId;
    @SerializedName("llsid")
    public String llsid;
    @SerializedName("duration")
    public long duration;
    @SerializedName("learnDuration")
    public long learnDuration;
    @SerializedName("actionTs")
    public long actionTs;
    @SerializedName("appName")
    public String appName = "kuaixue";
    @SerializedName("pageType")
    public String pageType;
}

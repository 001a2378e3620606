/*
 * Gson fills each field from the key named in its annotation; being Serializable, an instance can
 * be put into an Intent or Bundle.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One system message of the message list.
 */
public class MessageInfo implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("msgTs")
    public long msgTs;
}

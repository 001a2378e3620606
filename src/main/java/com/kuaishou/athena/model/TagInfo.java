/*
 * Gson reads the category and tag keys, and the @Parcel annotation lets an instance travel in a
 * Parcel.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class TagInfo implements Serializable {
  @SerializedName("category")
  public String mCategory;
  @SerializedName("tag")
  public String mTag;
}

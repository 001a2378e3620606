package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The text of the bar shown over a feed's caption.
 */
@Parcel
public class CaptionBarInfo implements Serializable {
  @SerializedName("text")
  public String text;
}

package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * A cover image: its size, its main colour (hex without '#') and its copies.
 */
@Parcel
public class ThumbnailInfo implements Serializable {
  @SerializedName("width")
  public int mWidth;
  @SerializedName("height")
  public int mHeight;
  @SerializedName("color")
  public String mColor;
  @SerializedName("urls")
  public List<CDNUrl> mUrls;
}

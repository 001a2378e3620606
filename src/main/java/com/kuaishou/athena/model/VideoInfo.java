/*
 * Gson reads duration as an int and videoUrls as a list of CDNUrl, each naming its CDN and URL.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * A video: its length and its copies.
 */
@Parcel
public class VideoInfo implements Serializable {
  @SerializedName("duration")
  public int mDuration;
  @SerializedName("videoUrls")
  public List<CDNUrl> mVideoUrls;
}

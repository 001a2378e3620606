/*
 * Gson reads the backgroundImages key into a list of CDNUrl, each holding its CDN and URL.
 */
package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.CDNUrl;

import java.util.List;

public class UploadBackImageResponse {
  @SerializedName("backgroundImages")
  public List<CDNUrl> backgroundImages;
}

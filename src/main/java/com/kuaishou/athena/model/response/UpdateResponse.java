/*
 * Gson fills every field from the key named in its annotation. A key missing from the reply leaves
 * its field at the Java default: false, 0 or null.
 */
package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to an update check. mForceUpdate 1 marks a required update.
 */
public class UpdateResponse {
  @SerializedName("canUpgrade")
  public boolean mCanUpgrade;
  @SerializedName("versionCode")
  public int mVersionCode;
  @SerializedName("versionName")
  public String mVersionName;
  @SerializedName("forceUpdate")
  public int mForceUpdate;
  @SerializedName("useMarket")
  public boolean mUseMarket;
  @SerializedName("title")
  public String mVersionTitle;
  @SerializedName("message")
  public String mVersionMessage;
  @SerializedName("downloadUrl")
  public String mDownloadUrl;
}

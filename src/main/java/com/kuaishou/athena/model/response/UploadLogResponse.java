package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a log upload, with how long to wait before the next one.
 */
public class UploadLogResponse {
  @SerializedName("result")
  public int mResult;
  @SerializedName("nextRequestPeriodInMs")
  public long mNextRequestPeriodInMs;
}

package com.kwai.kanas.upload.response;

import com.google.gson.annotations.SerializedName;

/**
 * The log server's answer to an upload: result 1 means taken.
 */
public final class UploadLogResponse {
    @SerializedName("result")
    public int mResult;
    /** The time to wait before the next upload, when the server sets it. */
    @SerializedName("next_request_period_in_ms")
    public Long mNextRequestPeriodInMs;
}

package com.kuaishou.athena.business.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * A custom chat card sent as the JSON text of a string message: its type names the card kind and
 * data holds the card itself.
 */
public class CustomMsgInfo<T> {
  @SerializedName("type")
  public String type;
  @SerializedName("data")
  public T data;
  @SerializedName("extra")
  public CommonMsgExtra extra;

  /**
   * The message index that the chat list draws the card with: 1001 for a task card, 1000 for a
   * shared video, 0 otherwise.
   */
  public int getIntType() {
    if ("TASK_CARD".equals(type)) {
      return 1001;
    }
    return "SHARE_VIDEO_CARD".equals(type) ? 1000 : 0;
  }
}

package com.kuaishou.athena.business.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * The extra JSON every chat message carries: the mates' cp id and whether it came from a topic.
 */
public class CommonMsgExtra {
  @SerializedName("cpId")
  public String cpId;
  @SerializedName("topic")
  public boolean topic;

  public CommonMsgExtra(String cpId, boolean topic) {
    this.cpId = cpId;
    this.topic = topic;
  }
}

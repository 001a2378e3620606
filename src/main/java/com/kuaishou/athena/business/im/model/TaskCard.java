package com.kuaishou.athena.business.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * A chat task as a card in the conversation, with the status text each side sees.
 */
public class TaskCard {
  @SerializedName("taskId")
  public String taskId;
  @SerializedName("title")
  public String title;
  @SerializedName("content")
  public String content;
  @SerializedName("initiator")
  public String initiator;
  @SerializedName("status")
  public int status;
  @SerializedName("initiatorStatusDesc")
  public String initiatorStatusDesc;
  @SerializedName("receiverStatusDesc")
  public String receiverStatusDesc;
  @SerializedName("createTs")
  public long createTs;
}

package com.kuaishou.athena.business.im.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A task two mates agree on in chat: who proposed it, its text, its state and when it started.
 */
public class TaskInfo implements Serializable {
  @SerializedName("id")
  public String id;
  @SerializedName("cpId")
  public String cpId;
  @SerializedName("title")
  public String title;
  @SerializedName("content")
  public String content;
  /** User id of the mate who proposed the task. */
  @SerializedName("initiator")
  public String initiator;
  @SerializedName("status")
  public int status;
  @SerializedName("statusDesc")
  public String statusDesc;
  @SerializedName("createTime")
  public long createTime;

  /**
   * Takes over every field of the other task, so holders of this object see the update.
   */
  public void copyTaskInfo(TaskInfo other) {
    if (other == null) {
      return;
    }
    id = other.id;
    cpId = other.cpId;
    title = other.title;
    content = other.content;
    initiator = other.initiator;
    status = other.status;
    statusDesc = other.statusDesc;
    createTime = other.createTime;
  }
}

/*
 * Reply holding one chat task, read with Gson from the JSON key "taskInfo".
 */
package com.kuaishou.athena.business.im.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.business.im.model.TaskInfo;

import java.io.Serializable;

public class ChatTaskResponse implements Serializable {
  @SerializedName("taskInfo")
  public TaskInfo taskInfo;
}

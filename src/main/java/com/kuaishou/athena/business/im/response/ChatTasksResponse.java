/*
 * Reply holding a list of chat tasks from "taskInfos"; a missing key leaves it null.
 */
package com.kuaishou.athena.business.im.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.business.im.model.TaskInfo;

import java.io.Serializable;
import java.util.List;

public class ChatTasksResponse implements Serializable {
  @SerializedName("taskInfos")
  public List<TaskInfo> taskInfos;
}

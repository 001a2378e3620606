/*
 * Reply listing the chat topics as plain strings from the JSON key "topics".
 */
package com.kuaishou.athena.business.im.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatTopicsResponse implements Serializable {
  @SerializedName("topics")
  public List<String> mTopics;
}

/*
 * Serializable Gson holder for a list of users read from "userInfos".
 */
package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.User;

import java.io.Serializable;
import java.util.List;

public class UsersResponse implements Serializable {

  /**
   * A fixed serialVersionUID keeps Java deserialization from rejecting streams after class edits.
   */
  private static final long serialVersionUID = -3467331090157305647L;

  @SerializedName("userInfos")
  public List<User> mUsers;

}

/*
 * Gson model binding the JSON keys icon, name and type to string fields.
 */
package com.kuaishou.athena.business.im.model;

import com.google.gson.annotations.SerializedName;

public class MsgTypeEntry {
  @SerializedName("icon")
  public String icon;

  @SerializedName("name")
  public String name;

  @SerializedName("type")
  public String type;
}

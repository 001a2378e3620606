package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * What learning a skill takes: time, material and tools, each with its label.
 */
@Parcel
public class SkillTipsInfo implements Serializable {
  @SerializedName("tipsKey")
  public String tipsKey;
  @SerializedName("learnTime")
  public String learnTime;
  @SerializedName("learnTimeText")
  public String learnTimeText;
  @SerializedName("material")
  public String material;
  @SerializedName("materialText")
  public String materialText;
  @SerializedName("tool")
  public String tool;
  @SerializedName("toolText")
  public String toolText;
}

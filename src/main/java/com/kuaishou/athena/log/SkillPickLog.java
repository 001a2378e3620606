/*
 * Holds skill pick entries in a public map; Gson writes each entry's fields as skill_id, pick and
 * index.
 */
package com.kuaishou.athena.log;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 课程选择率打点
 */
public final class SkillPickLog {

  /**
   * 课程选择率打点，统计曝光的课程，根据课程的ID维度，组成一个map。
   */
  public static final class SkillPickItem {
    @SerializedName("skill_id")
    public String skillId;
    @SerializedName("pick")
    public boolean pick;
    @SerializedName("index")
    public int index;
  }

  public HashMap<String, SkillPickItem> skillPicks = new HashMap<>();

}

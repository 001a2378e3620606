/*
 * Gson fills the fields from the server's keys. Equality and hashing look at id alone, so two
 * copies of one skill with different progress count as one entry in a set or map.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A skill and the current user's progress in it. Two skills are equal when their ids are.
 */
public class SkillInfo implements Serializable {
  @SerializedName("id")
  public String id;
  @SerializedName("name")
  public String name;
  @SerializedName("desc")
  public String desc;
  @SerializedName("coverImgs")
  public List<CDNUrl> coverImgs;
  @SerializedName("pick")
  public boolean pick;
  @SerializedName("pickedUserCount")
  public String pickedUserCount;
  @SerializedName("userPickedTime")
  public String userPickedTime;
  /** Minutes spent learning. */
  @SerializedName("userPickedTimeInt")
  public int userPickedTimeInt;
  @SerializedName("userPickedTutorialCount")
  public int userPickedTutorialCount;
  @SerializedName("userGuideText")
  public String userGuideText;
  @SerializedName("learnDays")
  public int learnDays;
  @SerializedName("learnTutorialCnt")
  public int learnTutorialCnt;
  @SerializedName("finishTutorialCnt")
  public int finishTutorialCnt;
  @SerializedName("tips")
  public SkillTipsInfo tips;

  @Override
  public boolean equals(Object obj) {
    // A null id is never equal to anything, not even the same object, while hashCode gives it 0;
    // for example, two skills with id "5" and different names are equal.
    return obj instanceof SkillInfo && id != null && id.equals(((SkillInfo) obj).id);
  }

  @Override
  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }
}

package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.User;

import java.util.List;

/**
 * A page of a skill's tab: its feeds or its tutorials, the skill itself and its teachers.
 */
public class SkillResponse {
  @SerializedName("skillInfo")
  public SkillInfo skillInfo;
  @SerializedName("hasTutorial")
  public boolean hasTutorial;
  @SerializedName("feedInfos")
  public List<FeedInfo> items;
  @SerializedName("tutorialInfos")
  public List<TutorialInfo> tutorialInfos;
  @SerializedName("teacherInfos")
  public List<User> teacherInfos;
  @SerializedName("nextCursor")
  public String nextCursor;
}

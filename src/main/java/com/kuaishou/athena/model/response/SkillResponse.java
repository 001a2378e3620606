package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;

import java.util.List;

/**
 * A page of a skill's tab: its feeds or its tutorials, and the skill itself.
 */
public class SkillResponse {
  @SerializedName("skillInfo")
  public SkillInfo skillInfo;
  @SerializedName("hasTutorial")
  public boolean hasTutorial;
  @SerializedName("items")
  public List<FeedInfo> items;
  @SerializedName("tutorialInfos")
  public List<TutorialInfo> tutorialInfos;
  @SerializedName("nextCursor")
  public String nextCursor;
}

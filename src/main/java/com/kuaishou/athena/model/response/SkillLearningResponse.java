package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;

import java.util.List;

import org.parceler.Parcel;

/**
 * A page of the tutorials the user learns in a skill, with the skill and recommended tutorials.
 */
@Parcel
public class SkillLearningResponse {
  @SerializedName("nextCursor")
  public String cursor;
  @SerializedName("skillInfo")
  public SkillInfo skillInfo;
  @SerializedName("recommendTutorialInfos")
  public List<TutorialInfo> recommendTutorialInfos;
  @SerializedName("learningTutorials")
  public List<TutorialInfo> learningTutorials;
}

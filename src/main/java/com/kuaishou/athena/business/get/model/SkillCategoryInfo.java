package com.kuaishou.athena.business.get.model;

import com.kuaishou.athena.model.SkillInfo;

/**
 * A category entry in the skill list: shown like a skill, but not counted as one.
 */
public class SkillCategoryInfo extends SkillInfo {
}

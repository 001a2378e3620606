package com.kuaishou.athena.business.get2.list;

/**
 * 技能列表的头标题
 */
public final class SkillHeader {}

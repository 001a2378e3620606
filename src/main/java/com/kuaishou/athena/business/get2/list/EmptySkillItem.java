package com.kuaishou.athena.business.get2.list;

/**
 * 没有skills时的占位
 */
public final class EmptySkillItem {}

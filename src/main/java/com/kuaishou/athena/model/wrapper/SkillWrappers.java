/*
 * Two holder types, each holding a SkillInfo by reference, so the same skill can be carried under
 * either class.
 */
package com.kuaishou.athena.model.wrapper;

import com.kuaishou.athena.model.SkillInfo;

public final class SkillWrappers {
	public static final class SkillHolder {
		public SkillInfo skillInfo;

		public SkillHolder(SkillInfo skillInfo) {
			this.skillInfo = skillInfo;
		}
	}

	public static final class SkillSourceWrapper {
		public SkillInfo skillInfo;

		public SkillSourceWrapper(SkillInfo skillInfo) {
			this.skillInfo = skillInfo;
		}
	}
}

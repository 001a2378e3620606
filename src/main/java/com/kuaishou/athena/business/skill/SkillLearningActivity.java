/*
 * Hosts a SkillLearningFragment in the shared container of a swipe-back screen, marking the
 * fragment user-visible before it is added.
 */
package com.kuaishou.athena.business.skill;

import android.os.Bundle;

import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.galvivo.uget.R;

public class SkillLearningActivity extends SwipeBackActivity {
    /**
     * Its value matches the key that SkillInfoActivity writes and SkillInfoFragment reads.
     */
    public static String EXTRA_SKILL_ID = "extra_skill_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ActivityUtils.setupWindow(this);
        ActivityUtils.setupStatusBar(this);
        SkillLearningFragment fragment = new SkillLearningFragment();
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "learning").commitAllowingStateLoss();
    }
}

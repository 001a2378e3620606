/*
 * Opens a swipe-back screen whose only content is a RecommendTeachersFragment, placed in the
 * shared fragment container under the tag "teachers".
 */
package com.kuaishou.athena.business.skill;

import android.os.Bundle;

import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.galvivo.uget.R;

public class RecommendTeacherActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ActivityUtils.setupWindow(this);
        ActivityUtils.setupStatusBar(this);
        // Unlike the other host activities, this one sets no user-visible hint on its fragment
        // before adding it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RecommendTeachersFragment(), "teachers").commitAllowingStateLoss();
    }
}

/*
 * Hosts a TutorialListFragment. When the activity is opened with a URI that has a non-empty "id"
 * query parameter, it stores that id in the intent as extra_tutorial_id before adding the
 * fragment.
 */
package com.kuaishou.athena.business.skill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

public class TutorialListActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ActivityUtils.setupWindow(this);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String id = uri.getQueryParameter("id");
            if (!StringUtils.isEmpty(id)) {
                // An empty or absent id leaves the extra unset; TutorialListFragment then needs
                // extra_tutorial instead, or it finishes the activity.
                intent.putExtra("extra_tutorial_id", id);
            }
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new TutorialListFragment(), "tutorials").commitAllowingStateLoss();
    }
}

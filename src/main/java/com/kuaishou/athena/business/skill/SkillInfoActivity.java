/*
 * Hosts a SkillInfoFragment. When the activity is opened with a URI, it copies the "id" query
 * parameter into the intent as extra_skill_id and a numeric "target" parameter as
 * extra_target_tab, the keys SkillInfoFragment reads.
 */
package com.kuaishou.athena.business.skill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

public class SkillInfoActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ActivityUtils.setupWindow(this);
        SkillInfoFragment fragment = new SkillInfoFragment();
        fragment.setUserVisibleHint(true);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String skillId = uri.getQueryParameter("id");
            // The target tab is read only when an id is present; for example, a URI with target=1
            // but no id leaves both extras unset.
            if (!StringUtils.isEmpty(skillId)) {
                intent.putExtra("extra_skill_id", skillId);
                if (uri.getQueryParameter("target") != null) {
                    try {
                        intent.putExtra("extra_target_tab", Integer.parseInt(uri.getQueryParameter("target")));
                    } catch (Exception e) {
                        // an invalid target leaves the default tab
                    }
                }
            }
        }
        // The extras are written before the fragment is added, so the fragment's onViewCreated
        // sees them on the activity intent.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "skill").commitAllowingStateLoss();
    }
}

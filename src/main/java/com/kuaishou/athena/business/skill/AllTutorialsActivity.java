/*
 * Hosts an AllTutorialsFragment in the shared container layout and logs a page-show analytics
 * event, tagged with the current user's id, each time the screen resumes.
 */
package com.kuaishou.athena.business.skill;

import android.os.Bundle;

import timber.log.Timber;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;

public class AllTutorialsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ActivityUtils.setupWindow(this);
        ActivityUtils.setupStatusBar(this);
        AllTutorialsFragment fragment = new AllTutorialsFragment();
        fragment.setUserVisibleHint(true);
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, at the cost of that change not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "all_tutorials").commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", KwaiApp.currentUser.getId());
        KanasLog.logPageShow("PICKED_TUTORIAL_LIST", bundle);
        // A Timber tag applies only to the next log call, so it must stay directly before
        // Timber.d.
        Timber.tag("LOG_SDK_TAG");
        Timber.d("PICKED_TUTORIAL_LIST ENTER", new Object[0]);
    }
}

/*
 * Dialog click handler that applies a chosen sort order to the all-tutorials list. It stores the
 * picked index as the fragment's sort type and as the request's page value, and drops the
 * request's cursor. It then updates the sort label, reloads the data and logs which sort was
 * chosen.
 */
package com.kuaishou.athena.business.skill;

import android.content.DialogInterface;

import com.kuaishou.athena.business.skill.request.AllTutorialsRequest;
import com.kwai.kanas.core.log.KanasLog;

final class AllTutorialsSortClickListener implements DialogInterface.OnClickListener {

    private final AllTutorialsFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AllTutorialsFragment allTutorialsFragment = this.fragment;
        allTutorialsFragment.sortType = i;
        AllTutorialsRequest allTutorialsRequest = (AllTutorialsRequest) allTutorialsFragment.getDataSource();
        // Cleared before requestData so the reload does not continue from the previous order's
        // cursor.
        allTutorialsRequest.cursor = null;
        allTutorialsRequest.page = i;
        allTutorialsFragment.refreshSortText();
        allTutorialsFragment.requestData();
        // Index 0 logs the recent-sort event; any other index logs the pick-time event.
        KanasLog.logEvent(i == 0 ? "CLICK_SORT_RECENT" : "CLICK_SORT_PICKTIME", null);
    }

    AllTutorialsSortClickListener(AllTutorialsFragment allTutorialsFragment) {
        this.fragment = allTutorialsFragment;
    }
}

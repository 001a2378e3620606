/*
 * Adds each bound tutorial item to the entries map of the injected PageLogger, keyed by tutorial
 * id. Each entry holds the pick state, finish count and 1-based list index. Nothing is recorded
 * unless there is a logger, a tutorial and a non-empty id.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.text.TextUtils;

import com.kuaishou.athena.log.PageLogger;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;

public class TutorialLogPresenter extends RecyclerPresenter {
    /**
     * Set from the ADAPTER_POSITION extra by TutorialLogPresenterInjector; if that extra is
     * missing, the field keeps its previous value, which starts at 0.
     */
    int position;

    PageLogger logHelper;
    TutorialInfo tutorialInfo;

    @Override
    protected final void onBind() {
        super.onBind();
        if (this.logHelper != null && this.tutorialInfo != null && !TextUtils.isEmpty(this.tutorialInfo.id)) {
            PageLogger logger = this.logHelper;
            TutorialInfo info = this.tutorialInfo;
            // Adapter position 0 is stored as index 1.
            int index = this.position + 1;
            // Each tutorial is recorded only once per logger
            if (info != null && !logger.entries.containsKey(info.id)) {
                PageLogger.TutorialEntry entry = new PageLogger.TutorialEntry();
                entry.id = info.id;
                entry.pick = info.pick;
                entry.index = index;
                entry.finishCount = info.learnFinishCount;
                logger.entries.put(info.id, entry);
            }
        }
    }
}

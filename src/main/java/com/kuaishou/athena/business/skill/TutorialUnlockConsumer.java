/*
 * Handles a tutorial feed response. When the response carries an unlocked tutorial, it broadcasts
 * a TutorialWrapper on EventBus and shows the tutorial's unlock text as a toast, then removes its
 * request key from the shared manager's map.
 */
package com.kuaishou.athena.business.skill;

import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.TutorialFeedResponse;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class TutorialUnlockConsumer implements Consumer {
    final SkillRequestManager manager;
    final String requestKey;

    public TutorialUnlockConsumer(SkillRequestManager skillRequestManager, String str) {
        this.manager = skillRequestManager;
        this.requestKey = str;
    }

    @Override
    public final void accept(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        // A null response or null data skips the event and the toast but still reaches the key
        // removal below; non-null data must be a TutorialFeedResponse for the cast.
        if (!(apiResponse == null || apiResponse.data == null)) {
            TutorialInfo tutorialInfo = ((TutorialFeedResponse) apiResponse.data).tutorialInfo;
            // Announce and show a toast once the tutorial is no longer locked.
            if (!(tutorialInfo == null || tutorialInfo.locked)) {
                EventBus.getDefault().post(new TutorialFlagWrappers.TutorialWrapper(((TutorialFeedResponse) apiResponse.data).tutorialInfo));
                ToastUtil.showToast(tutorialInfo.unLockText);
            }
        }
        // Runs for every response, so the request stops being tracked even when nothing was shown.
        this.manager.disposables.remove(this.requestKey);
    }
}

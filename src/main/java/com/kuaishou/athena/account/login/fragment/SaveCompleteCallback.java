/*
 * Runs when the profile save reports it is ready. It marks the fragment as submitted, posts an
 * event on the default EventBus, then sets RESULT_OK and closes the activity.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.sns.LoginRequest2;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.model.wrapper.UserListWrapper;

import org.greenrobot.eventbus.EventBus;

final class SaveCompleteCallback implements LoginRequest2.Callback {
    private final ProfileCompletionFragment fragment;

    @Override
    public final void onReady() {
        Object userListWrapper;
        ProfileCompletionFragment profileFragment = this.fragment;
        profileFragment.submitted = true;
        EventBus eventBus = EventBus.getDefault();
        // A registration posts a bare EmptyMarker. In any other case a UserListWrapper around
        // KwaiApp.currentUser is posted, so subscribers receive the current user.
        if (profileFragment.isRegister) {
            userListWrapper = new EmptyMarker();
        } else {
            userListWrapper = new UserListWrapper(KwaiApp.currentUser);
        }
        eventBus.post(userListWrapper);
        profileFragment.getActivity().setResult(-1);
        profileFragment.getActivity().finish();
    }

    SaveCompleteCallback(ProfileCompletionFragment profileCompletionFragment) {
        this.fragment = profileCompletionFragment;
    }
}

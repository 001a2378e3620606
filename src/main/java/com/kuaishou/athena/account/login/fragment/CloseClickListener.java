/*
 * Click handler that finishes the activity hosting ProfileCompletionFragment without calling
 * setResult itself.
 */
package com.kuaishou.athena.account.login.fragment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final ProfileCompletionFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }

    CloseClickListener(ProfileCompletionFragment profileCompletionFragment) {
        this.fragment = profileCompletionFragment;
    }
}

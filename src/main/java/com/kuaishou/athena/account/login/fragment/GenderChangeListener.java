/*
 * Listens for gender radio changes on ProfileCompletionFragment. After every change, including a
 * cleared selection, it asks the fragment to refresh its finish button.
 */
package com.kuaishou.athena.account.login.fragment;

import android.widget.RadioGroup;

import com.kuaishou.athena.utils.ToastUtil;

final class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final ProfileCompletionFragment fragment;
    private final boolean onceOnly;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ProfileCompletionFragment profileFragment = this.fragment;
        // With onceOnly set, only the first real selection shows the toast warning that gender can
        // be changed just once; checkedId -1 means the group was cleared. Setting profileEdited
        // keeps later changes silent.
        if (this.onceOnly && !profileFragment.profileEdited && checkedId != -1) {
            ToastUtil.showToast("性别选定后仅能修改一次哦");
            profileFragment.profileEdited = true;
        }
        profileFragment.updateFinishButton();
    }

    GenderChangeListener(ProfileCompletionFragment profileCompletionFragment, boolean onceOnly) {
        this.fragment = profileCompletionFragment;
        this.onceOnly = onceOnly;
    }
}

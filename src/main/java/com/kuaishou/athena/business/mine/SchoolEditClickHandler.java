/*
 * Opens the text editor for the school field from a profile-edit row, prefilled with the user's
 * current school and limited to 12 characters. The editor is given the school update request as
 * its save step, and each value it emits is written back to the row through setSchool; errors go
 * to the error toaster.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.Editor;
import com.velbeno.utility.Callback;

final class SchoolEditClickHandler implements Callback {
    private final ProfileEditFragment fragment;

    @Override
    public final void call(Object p1) {
        ProfileEditFragment fragment = this.fragment;
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;

        Editor editor = new Editor(fragment.getContext());
        editor.title = "学校";
        editor.hint = "请输入学校";
        editor.originalText = fragment.user.school;
        editor.maxLength = 12;
        editor.saveFunction = ProfileEditFragment::updateSchoolRequest;
        editor.show().subscribe(school -> ProfileEditFragment.setSchool(holder, school), ErrorToaster::handle);
    }

    SchoolEditClickHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

}

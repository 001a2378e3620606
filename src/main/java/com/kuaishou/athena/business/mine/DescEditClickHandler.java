/*
 * Opens the text editor for the personal description from a profile-edit row, seeded with the
 * user's current text and capped at 2000 characters. The editor is given the description update
 * request as its save step, and each value it emits is written back to the row through setDesc;
 * errors go to the error toaster.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.Editor;
import com.velbeno.utility.Callback;

final class DescEditClickHandler implements Callback {
    private final ProfileEditFragment fragment;

    @Override
    public final void call(Object p1) {
        ProfileEditFragment fragment = this.fragment;
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;

        Editor editor = new Editor(fragment.getContext());
        editor.title = "个人介绍";
        editor.hint = "点击此处添加个人介绍吧";
        editor.originalText = fragment.user.desc;
        editor.maxLength = 2000;
        editor.saveFunction = ProfileEditFragment::updateDescRequest;
        editor.show().subscribe(desc -> ProfileEditFragment.setDesc(holder, desc), ErrorToaster::handle);
    }

    DescEditClickHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

}

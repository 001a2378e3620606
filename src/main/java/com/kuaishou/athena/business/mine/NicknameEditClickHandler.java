/*
 * Handles a tap on the nickname row by opening an Editor on the fragment's context with the stored
 * name. The save goes through ProfileEditFragment.updateNickName. Each name the editor's
 * observable emits is written into the row by setNickName.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.Editor;
import com.velbeno.utility.Callback;

/**
 * Opens the nickname editor prefilled with the current name, capped at 10 characters.
 */
final class NicknameEditClickHandler implements Callback {
    private final ProfileEditFragment fragment;

    NicknameEditClickHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;
        Editor editor = new Editor(fragment.getContext());
        editor.title = "昵称";
        editor.hint = "请输入昵称";
        editor.originalText = fragment.user.name;
        // Input is capped at 10 characters.
        editor.maxLength = 10;
        editor.saveFunction = ProfileEditFragment::updateNickName;
        // Errors from the editor's stream go to ErrorToaster.handle, and the row is left
        // unchanged.
        editor.show().subscribe(name -> ProfileEditFragment.setNickName(holder, name), ErrorToaster::handle);
    }
}

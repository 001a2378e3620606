/*
 * Handles a tap on the gender row by building a GenderSelector. Its genderMapper is
 * ProfileEditFragment.updateGender, and its click listener writes the chosen gender into the row,
 * into the signed-in user and onto the EventBus.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.mine.widget.GenderSelector;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.UserListWrapper;
import com.velbeno.utility.Callback;

import org.greenrobot.eventbus.EventBus;


/**
 * Opens the gender sheet; a choice is sent to the server first and shown once it is saved.
 */
final class GenderEditClickHandler implements Callback {
    private final ProfileEditFragment fragment;

    GenderEditClickHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;
        GenderSelector selector = new GenderSelector();
        selector.genderMapper = ProfileEditFragment::updateGender;
        selector.clickListener = (dialog, which) -> {
            // A negative index changes nothing.
            if (which < 0) {
                return;
            }
            // The index is used as an ordinal of User.Gender, so the sheet's item order must
            // follow the enum's declaration order. For example, which = 1 maps to values()[1].
            User.Gender gender = User.Gender.values()[which];
            holder.content.setText(gender.desc(fragment.getContext()));
            KwaiApp.currentUser.updateGender(gender);
            EventBus.getDefault().post(new UserListWrapper(KwaiApp.currentUser));
        };
        // Shown through the child fragment manager under the tag "gender", so the sheet belongs to
        // this fragment.
        selector.show(fragment.getChildFragmentManager(), "gender");
    }
}

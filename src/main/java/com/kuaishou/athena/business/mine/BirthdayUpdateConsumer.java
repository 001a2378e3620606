/*
 * Runs when the birthday save answers. It writes the readable date into the row and updates the
 * signed-in user with the sent date and the zodiac from the response. It then posts a
 * UserListWrapper of that user on the default EventBus for its subscribers.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.UserListWrapper;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;


/**
 * Shows the saved birthday in its row and stores it, with the zodiac the server answers with.
 */
final class BirthdayUpdateConsumer implements Consumer {
    private final ProfileEditFragment.EntryHolder holder;
    private final String date;
    private final String dateDesc;

    BirthdayUpdateConsumer(ProfileEditFragment.BirthdayPickerCallback callback, ProfileEditFragment.EntryHolder holder, String date, String dateDesc) {
        this.holder = holder;
        this.date = date;
        this.dateDesc = dateDesc;
    }

    @Override
    public final void accept(Object o) {
        // The response is cast to ApiResponse<User>. Only its zodiac is used; the date itself
        // comes from the value that was sent.
        User user = ((ApiResponse<User>) o).data;
        holder.content.setText(dateDesc);
        // The row text is set before the user is updated and the event is posted.
        KwaiApp.currentUser.updateBirthday(date, user.zodiac);
        EventBus.getDefault().post(new UserListWrapper(KwaiApp.currentUser));
    }
}

package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.picker.DatePicker;
import com.velbeno.utility.DateUtils;

import java.util.Date;

/**
 * Birthday picker callback tied to the row holder it was created for.
 */
final class ProfileEditFragment$1 implements DatePicker.DatePickerCallback {
    final ProfileEditFragment.EntryHolder val$holder;
    final ProfileEditFragment fragment;

    ProfileEditFragment$1(ProfileEditFragment profileEditFragment, ProfileEditFragment.EntryHolder entryHolder) {
        this.fragment = profileEditFragment;
        this.val$holder = entryHolder;
    }

    @Override
    public final void onDateSelected(Date date) {
        // dateStr is the value sent to the server and dateDescStr is the readable form. Both reach
        // BirthdayUpdateConsumer, and failures go to ErrorToaster.
        String dateStr = DateUtils.formatDate(date);
        String dateDescStr = DateUtils.formatReadableDate(fragment.getActivity(), date.getTime());
        KwaiApp.getApiService().updateUserInfo(null, null, null, dateStr, null, KwaiApp.currentUser.desc, null, false)
                .subscribe(new BirthdayUpdateConsumer(this, val$holder, dateStr, dateDescStr),
                        ErrorToaster::handle);
    }
}

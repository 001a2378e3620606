/*
 * Handles a tap on the birthday row of the profile editor. It keeps one DatePicker on the
 * fragment, points that picker's callback at the tapped row's holder, seeds it with the stored
 * birthday when there is one, and shows it on the fragment's activity.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.widget.picker.DatePicker;
import com.velbeno.utility.Callback;
import com.velbeno.utility.DateUtils;
import com.velbeno.utility.StringUtils;

import java.util.Calendar;

/**
 * Opens the date picker at the current birthday; the chosen date is sent by BirthdayPickerCallback.
 */
final class BirthdayEditClickHandler implements Callback {
    private final ProfileEditFragment fragment;

    BirthdayEditClickHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;
        // The picker is created on the first tap only and reused after that.
        if (fragment.datePicker == null) {
            fragment.datePicker = new DatePicker();
        }
        // The callback is replaced on every tap, so the chosen date always goes to the holder that
        // was just tapped.
        fragment.datePicker.callback = new ProfileEditFragment.BirthdayPickerCallback(fragment, holder);
        // With no stored birthday, initialDate is left unchanged, so the picker opens at whatever
        // initialDate it already had.
        if (!StringUtils.isEmpty(fragment.user.birthday)) {
            Calendar date = Calendar.getInstance();
            date.setTime(DateUtils.parse(fragment.user.birthday));
            fragment.datePicker.initialDate = date;
        }
        fragment.datePicker.show(fragment.getActivity());
    }
}

/*
 * Fills the birthday field once a date is picked: the date is formatted, an age text is computed
 * from it, and both are shown through ProfileCompletionFragment.formatBirthday before the finish
 * button is rechecked.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.widget.picker.DatePicker;
import com.velbeno.utility.DateUtils;

import java.util.Date;

final class BirthdayDateCallback implements DatePicker.DatePickerCallback {
    final ProfileCompletionFragment fragment;

    BirthdayDateCallback(ProfileCompletionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSelected(Date date) {
        String str = DateUtils.formatDate(date);
        String age = DateUtils.getAgeText(fragment.getActivity(), date.getTime());
        fragment.birthInput.setText(ProfileCompletionFragment.formatBirthday(str, age));
        // The formatted string is stored as the fragment's birthday before updateFinishButton
        // runs, because that check treats an empty birthday as a missing field.
        fragment.birthday = str;

        fragment.updateFinishButton();
    }

}

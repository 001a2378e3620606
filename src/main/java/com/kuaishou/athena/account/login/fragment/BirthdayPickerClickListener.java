/*
 * Tap handler for the birthday field on ProfileCompletionFragment. It hides the soft keyboard
 * first, so the keyboard does not cover the picker. It then builds a DatePicker whose callback is
 * a BirthdayDateCallback bound to the same fragment. The picker is shown from the fragment's
 * activity.
 */
package com.kuaishou.athena.account.login.fragment;

import android.text.TextUtils;
import android.view.View;

import com.kuaishou.athena.widget.picker.DatePicker;
import com.velbeno.utility.DateUtils;
import com.velbeno.utility.DisplayUtil;

import java.util.Calendar;

final class BirthdayPickerClickListener implements View.OnClickListener {
    private final ProfileCompletionFragment fragment;

    @Override
    public final void onClick(View view) {
        ProfileCompletionFragment profileFragment = this.fragment;
        DisplayUtil.hideSoftInput(profileFragment.getActivity().getWindow());
        DatePicker datePicker = new DatePicker();
        datePicker.callback = new BirthdayDateCallback(profileFragment);
        // When birthday is null or empty, initialDate stays unset and the picker opens on its own
        // default. Otherwise the stored string is parsed by DateUtils and carried through epoch
        // milliseconds into a Calendar.
        if (!TextUtils.isEmpty(profileFragment.birthday)) {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(DateUtils.parse(profileFragment.birthday).getTime());
            datePicker.initialDate = instance;
        }
        datePicker.show(profileFragment.getActivity());
    }

    BirthdayPickerClickListener(ProfileCompletionFragment profileCompletionFragment) {
        this.fragment = profileCompletionFragment;
    }
}

/*
 * Clears DatePicker.dateSelected whenever the TimePickerView is dismissed, undoing the flag that
 * DateSelectListener sets; DatePicker.show registers it.
 */
package com.kuaishou.athena.widget.picker;

import com.bigkoo.pickerview.listener.OnDismissListener;

final class DateDismissListener implements OnDismissListener {
    private final DatePicker datePicker;

    DateDismissListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onDismiss(Object o) {
        this.datePicker.dateSelected = false;
    }
}

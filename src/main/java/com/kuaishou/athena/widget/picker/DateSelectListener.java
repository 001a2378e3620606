/*
 * Receives the date chosen in the TimePickerView, where DatePicker.show installs it, sets
 * dateSelected and passes the date to DatePicker.callback, which must be non-null.
 */
package com.kuaishou.athena.widget.picker;

import android.view.View;

import java.util.Date;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

final class DateSelectListener implements OnTimeSelectListener {
    private final DatePicker datePicker;

    DateSelectListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onTimeSelect(Date date, View view) {
        this.datePicker.dateSelected = true;
        this.datePicker.callback.onDateSelected(date);
    }
}

package com.kuaishou.athena.widget.picker;

import android.view.View;

import java.util.Date;

final class DateSelectListener implements com.a.a.d.g {
    private final DatePicker datePicker;

    DateSelectListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void a(Date date, View view) {
        // callback must be set before a date is chosen.
        this.datePicker.dateSelected = true;
        this.datePicker.callback.onDateSelected(date);
    }
}

package com.kuaishou.athena.widget.picker;

final class DateDismissListener implements com.a.a.d.c_2 {
    private final DatePicker datePicker;

    DateDismissListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void a() {
        // Clears the flag whenever the picker goes away.
        this.datePicker.dateSelected = false;
    }
}

package com.kuaishou.athena.widget.picker;

import android.view.View;

final class DateCancelListener implements View.OnClickListener {
    private final DatePicker datePicker;

    DateCancelListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onClick(View view) {
        // Cancel calls e() only, without i().
        this.datePicker.pickerView.e();
    }
}

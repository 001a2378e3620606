package com.kuaishou.athena.widget.picker;

import android.view.View;

final class DateFinishListener implements View.OnClickListener {
    private final DatePicker datePicker;

    DateFinishListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onClick(View view) {
        // i() runs before e(). Cancel calls only e().
        this.datePicker.pickerView.i();
        this.datePicker.pickerView.e();
    }
}

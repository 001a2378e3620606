/*
 * Closes the date picker's pickerView when the cancel view that DateLayoutListener wires it to is
 * clicked.
 */
package com.kuaishou.athena.widget.picker;

import android.view.View;

final class DateCancelListener implements View.OnClickListener {
    private final DatePicker datePicker;

    DateCancelListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onClick(View view) {
        // Cancel calls dismiss() only, without returnData().
        this.datePicker.pickerView.dismiss();
    }
}

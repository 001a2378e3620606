/*
 * Handler for the finish view wired up by DateLayoutListener: pickerView hands back the chosen
 * date, and then the picker closes.
 */
package com.kuaishou.athena.widget.picker;

import android.view.View;

final class DateFinishListener implements View.OnClickListener {
    private final DatePicker datePicker;

    DateFinishListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onClick(View view) {
        // returnData() runs before dismiss(). Cancel calls only dismiss().
        this.datePicker.pickerView.returnData();
        this.datePicker.pickerView.dismiss();
    }
}

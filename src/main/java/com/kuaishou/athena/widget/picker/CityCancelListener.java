/*
 * Closes the city picker's pickerView when the cancel view that CityLayoutListener wires it to is
 * clicked.
 */
package com.kuaishou.athena.widget.picker;

import android.view.View;

final class CityCancelListener implements View.OnClickListener {
    private final CityPicker picker;

    CityCancelListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void onClick(View view) {
        // Cancel calls dismiss() only, without returnData().
        this.picker.pickerView.dismiss();
    }
}

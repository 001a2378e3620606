/*
 * Handler for the finish view wired up by CityLayoutListener: it has pickerView hand back the
 * current wheel selection and then closes the picker.
 */
package com.kuaishou.athena.widget.picker;

import android.view.View;

final class CityFinishListener implements View.OnClickListener {
    private final CityPicker picker;

    CityFinishListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void onClick(View view) {
        // returnData() runs before dismiss(). Cancel calls only dismiss().
        this.picker.pickerView.returnData();
        this.picker.pickerView.dismiss();
    }
}

package com.kuaishou.athena.widget.picker;

import android.view.View;

final class CityFinishListener implements View.OnClickListener {
    private final CityPicker picker;

    CityFinishListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void onClick(View view) {
        // i() runs before e(). Cancel calls only e().
        this.picker.pickerView.i();
        this.picker.pickerView.e();
    }
}

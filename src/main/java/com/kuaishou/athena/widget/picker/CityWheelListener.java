package com.kuaishou.athena.widget.picker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

public final class CityWheelListener implements OnOptionsSelectChangeListener {
    private final CityPicker picker;

    public CityWheelListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void onOptionsSelectChanged(int index, int option2, int option3) {
        // setSelectOptions is called only when the province index changes. The index is recorded
        // either way.
        if (index != this.picker.provinceIndex) {
            this.picker.pickerView.setSelectOptions(index);
        }
        this.picker.provinceIndex = index;
    }
}

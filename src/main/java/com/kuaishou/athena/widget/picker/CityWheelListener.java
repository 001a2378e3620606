package com.kuaishou.athena.widget.picker;

public final class CityWheelListener implements com.a.a.d.d {
    private final CityPicker picker;

    public CityWheelListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void a(int index) {
        // pickerView.b is called only when the province index changes. The index is recorded
        // either way.
        if (index != this.picker.provinceIndex) {
            this.picker.pickerView.b(index);
        }
        this.picker.provinceIndex = index;
    }
}

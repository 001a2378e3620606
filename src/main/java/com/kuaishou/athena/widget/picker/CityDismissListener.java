package com.kuaishou.athena.widget.picker;

public final class CityDismissListener implements com.a.a.d.c_2 {
    private final CityPicker picker;

    public CityDismissListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void a() {
        // Clears the pending flag whenever the picker goes away.
        this.picker.selectionPending = false;
    }
}

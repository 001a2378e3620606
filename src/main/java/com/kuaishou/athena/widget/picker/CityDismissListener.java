/*
 * Clears CityPicker.selectionPending when the options picker is dismissed, so the flag that
 * CityItemSelectListener sets lasts only until the picker closes.
 */
package com.kuaishou.athena.widget.picker;

import com.bigkoo.pickerview.listener.OnDismissListener;

public final class CityDismissListener implements OnDismissListener {
    private final CityPicker picker;

    public CityDismissListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void onDismiss(Object o) {
        this.picker.selectionPending = false;
    }
}

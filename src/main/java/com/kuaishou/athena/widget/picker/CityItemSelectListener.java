/*
 * Turns a picker selection into a callback: it looks up the chosen city's code and the province
 * and city names, then calls CityPicker.callback, which must be set.
 */
package com.kuaishou.athena.widget.picker;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public final class CityItemSelectListener implements OnOptionsSelectListener {
    private final CityPicker picker;

    public CityItemSelectListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void onOptionsSelect(int provinceIndex, int cityIndex, int option3, View view) {
        this.picker.selectionPending = true;
        // provinceIndex indexes cities and its parallel cityListsByProvince, cityIndex indexes
        // that province's list, and the third wheel option is ignored.
        String code = this.picker.cityListsByProvince.get(provinceIndex).get(cityIndex).code;
        String provinceName = this.picker.cities.get(provinceIndex).label.split("#")[1];
        String cityName = this.picker.cityListsByProvince.get(provinceIndex).get(cityIndex).label.split("#")[1];
        CityPicker.CityPickerCallback cityPickerCallback = this.picker.callback;
        // Each name is the label text after the first '#', and "--" is passed on as an empty
        // string.
        if (provinceName.equals("--")) {
            provinceName = "";
        }
        if (cityName.equals("--")) {
            cityName = "";
        }
        cityPickerCallback.onCitySelected(code, provinceName, cityName);
    }
}

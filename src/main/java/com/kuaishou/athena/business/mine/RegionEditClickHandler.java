/*
 * Handles a tap on the region row. It builds a CityPicker for the activity and loads its city
 * data. Only if the load succeeds does it wrap the picker in a two-level OptionsPickerView with a
 * custom layout. The picker's selection, wheel-change, layout and dismiss listeners all route back
 * to the picker, and the picker is kept on the fragment while it is shown.
 */
package com.kuaishou.athena.business.mine;

import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galvivo.uget.R;
import com.kuaishou.athena.widget.picker.CityDismissListener;
import com.kuaishou.athena.widget.picker.CityItemSelectListener;
import com.kuaishou.athena.widget.picker.CityLayoutListener;
import com.kuaishou.athena.widget.picker.CityPicker;
import com.kuaishou.athena.widget.picker.CityWheelListener;
import com.velbeno.utility.Callback;

/**
 * Opens the province and city picker; the choice is sent by RegionPickerCallback.
 */
final class RegionEditClickHandler implements Callback {
    private final ProfileEditFragment fragment;

    RegionEditClickHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;
        CityPicker picker = new CityPicker(fragment.getActivity());
        // The RegionPickerCallback ties the eventual choice to this fragment and to the tapped
        // row's holder.
        picker.callback = new ProfileEditFragment.RegionPickerCallback(fragment, holder);
        // When city data fails to load, nothing is shown and fragment.regionPicker keeps its
        // previous value.
        if (!picker.loadCityData()) {
            return;
        }
        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        options.context = fragment.getActivity();
        options.optionsSelectListener = new CityItemSelectListener(picker);
        options.optionsSelectChangeListener = new CityWheelListener(picker);
        options.layoutRes = R.layout.pickerview_custom_options;
        options.customListener = new CityLayoutListener(picker);
        // The wheel is attached to the activity's content view (android.R.id.content) instead of a
        // separate window.
        options.decorView = (ViewGroup) fragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        picker.pickerView = new OptionsPickerView<>(options);
        // picker.cities fills the first wheel. cityListsByProvince fills the second, indexed by
        // the first wheel's position, so both lists must share that order.
        picker.pickerView.setPicker(picker.cities, picker.cityListsByProvince);
        picker.pickerView.setOnDismissListener(new CityDismissListener(picker));
        // The picker is stored on the fragment before it is shown, so the fragment can reach it
        // while the wheel is open.
        fragment.regionPicker = picker;
        picker.pickerView.show();
    }
}

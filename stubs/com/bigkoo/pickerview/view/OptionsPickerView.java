/*
 * Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry
 * here serves: only what widget/picker calls. It shows the custom layout over the decor view and
 * returns the set date or options; it draws no wheels.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private int option1;
    private int option2;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    /** The wheels' items; nothing is drawn, so only the chosen indexes are returned. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
    }

    /** Stands the first wheel on option1 and the second on its first item. */
    public void setSelectOptions(int option1) {
        this.option1 = option1;
        this.option2 = 0;
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, 0, contentView);
        }
    }
}

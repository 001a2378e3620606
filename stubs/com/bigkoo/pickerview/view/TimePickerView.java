/*
 * Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry
 * here serves: only what widget/picker calls. It shows the custom layout over the decor view and
 * returns the set date or options; it draws no wheels.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        setDate(null);
    }

    /** The date the picker stands on; null means now. It is kept within the range. */
    public void setDate(Calendar date) {
        Calendar d = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        if (mPickerOptions.startDate != null && d.before(mPickerOptions.startDate)) d = (Calendar) mPickerOptions.startDate.clone();
        if (mPickerOptions.endDate != null && d.after(mPickerOptions.endDate)) d = (Calendar) mPickerOptions.endDate.clone();
        this.date = d;
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), contentView);
        }
    }
}

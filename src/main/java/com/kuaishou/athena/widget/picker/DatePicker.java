/*
 * Date picker built on TimePickerView with year, month and day wheels. show creates the picker on
 * the first call only and reuses it afterwards, so the activity and date range of that first call
 * stay in effect. Each call then resets the wheels to initialDate, and a chosen date reaches
 * callback through DateSelectListener.
 */
package com.kuaishou.athena.widget.picker;

import android.app.Activity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galvivo.uget.R;

import java.util.Calendar;
import java.util.Date;

public final class DatePicker {
    public Calendar initialDate;
    boolean dateSelected;
    TimePickerView pickerView;
    public DatePickerCallback callback;

    public interface DatePickerCallback {
        void onDateSelected(Date date);
    }

    public final void show(Activity activity) {
        if (this.pickerView == null) {
            Calendar endDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // Month 0 is January, so the range runs from 1 January 1900 to the moment of the first
            // show.
            startDate.set(1900, 0, 1);
            PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
            options.context = activity;
            options.timeSelectListener = new DateSelectListener(this);
            options.startDate = startDate;
            options.endDate = endDate;
            DateLayoutListener dateLayoutListener = new DateLayoutListener(this);
            options.layoutRes = R.layout.pickerview_custom_time;
            options.customListener = dateLayoutListener;
            options.textSizeContent = 21;
            options.textColorCenter = -13619152;
            options.textColorOut = -6842473;
            options.dividerColor = -3355444;
            options.cyclic = true;
            options.lineSpacingMultiplier = 1.4f;
            options.decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            options.label_year = "年";
            options.label_month = "月";
            options.label_day = "日";
            // Hours, minutes and seconds get no labels, and the x offsets are −30 for year, 0 for
            // month and 30 for day.
            options.label_hours = null;
            options.label_minutes = null;
            options.label_seconds = null;
            options.x_offset_year = -30;
            options.x_offset_month = 0;
            options.x_offset_day = 30;
            options.x_offset_hours = 0;
            options.x_offset_minutes = 0;
            options.x_offset_seconds = 0;
            this.pickerView = new TimePickerView(options);
            this.pickerView.setOnDismissListener(new DateDismissListener(this));
        }
        // initialDate is applied on every show, so set it before calling show to preselect a
        // different date.
        this.pickerView.setDate(this.initialDate);
        this.pickerView.show();
    }
}

package com.kuaishou.athena.widget.picker;

import android.app.Activity;
import android.view.ViewGroup;

import com.galvivo.uget.R;

import java.util.Calendar;
import java.util.Date;

public final class DatePicker {
    public Calendar initialDate;
    boolean dateSelected;
    com.a.a.f.c_2 pickerView;
    public DatePickerCallback callback;

    public interface DatePickerCallback {
        void onDateSelected(Date date);
    }

    /**
     * The view is built once and reused. Its end date stays the time of the first show, while
     * initialDate is applied on every show.
     */
    public final void show(Activity activity) {
        if (this.pickerView == null) {
            Calendar endDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // Month 0 is January, so the earliest date is 1 January 1900.
            startDate.set(1900, 0, 1);
            com.a.a.b.b builder = new com.a.a.b.b(activity, new DateSelectListener(this));
            builder.a.v = startDate;
            builder.a.w = endDate;
            DateLayoutListener dateLayoutListener = new DateLayoutListener(this);
            builder.a.N = R.layout.pickerview_custom_time;
            builder.a.e = dateLayoutListener;
            builder.a.ab = 21;
            builder.a.ad = -13619152;
            builder.a.ac = -6842473;
            builder.a.ae = -3355444;
            builder.a.z = true;
            builder.a.ag = 1.4f;
            // Attached to the activity's content view.
            builder.a.O = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // Year, month and day unit labels.
            builder.a.B = "年";
            builder.a.C = "月";
            builder.a.D = "日";
            builder.a.E = null;
            builder.a.F = null;
            builder.a.G = null;
            builder.a.H = -30;
            builder.a.I = 0;
            builder.a.J = 30;
            builder.a.K = 0;
            builder.a.L = 0;
            builder.a.M = 0;
            this.pickerView = new com.a.a.f.c_2(builder.a);
            this.pickerView.d_3 = new DateDismissListener(this);
        }
        this.pickerView.a(this.initialDate);
        this.pickerView.c();
    }
}

package com.kuaishou.athena.widget.picker;

import android.view.View;
import android.widget.TextView;

import com.galvivo.uget.R;

final class DateLayoutListener implements com.a.a.d.a_2 {
    private final DatePicker datePicker;

    DateLayoutListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void a(View view) {
        ((TextView) view.findViewById(R.id.title)).setText("选择生日");
        view.findViewById(R.id.cancel).setOnClickListener(new DateCancelListener(this.datePicker));
        view.findViewById(R.id.finish).setOnClickListener(new DateFinishListener(this.datePicker));
    }
}

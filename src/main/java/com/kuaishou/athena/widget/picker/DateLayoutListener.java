/*
 * Sets up the custom date layout: it fills R.id.title with the title text and attaches
 * DateCancelListener and DateFinishListener to R.id.cancel and R.id.finish, all of which the
 * layout must contain.
 */
package com.kuaishou.athena.widget.picker;

import android.view.View;
import android.widget.TextView;

import com.galvivo.uget.R;

import com.bigkoo.pickerview.listener.CustomListener;

final class DateLayoutListener implements CustomListener {
    private final DatePicker datePicker;

    DateLayoutListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void customLayout(View view) {
        ((TextView) view.findViewById(R.id.title)).setText("选择生日");
        view.findViewById(R.id.cancel).setOnClickListener(new DateCancelListener(this.datePicker));
        view.findViewById(R.id.finish).setOnClickListener(new DateFinishListener(this.datePicker));
    }
}

package com.kuaishou.athena.widget.picker;

import android.view.View;
import android.widget.TextView;

import com.galvivo.uget.R;

public final class CityLayoutListener implements com.a.a.d.a_2 {
    private final CityPicker picker;

    public CityLayoutListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void a(View view) {
        ((TextView) view.findViewById(R.id.title)).setText("选择地区");
        view.findViewById(R.id.cancel).setOnClickListener(new CityCancelListener(this.picker));
        view.findViewById(R.id.finish).setOnClickListener(new CityFinishListener(this.picker));
    }
}

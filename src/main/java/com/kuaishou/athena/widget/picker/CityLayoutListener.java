/*
 * Sets up the picker's custom layout: it puts the title text into R.id.title and attaches
 * CityCancelListener and CityFinishListener to R.id.cancel and R.id.finish, all of which the
 * inflated layout must contain.
 */
package com.kuaishou.athena.widget.picker;

import android.view.View;
import android.widget.TextView;

import com.galvivo.uget.R;

import com.bigkoo.pickerview.listener.CustomListener;

public final class CityLayoutListener implements CustomListener {
    private final CityPicker picker;

    public CityLayoutListener(CityPicker cityPicker) {
        this.picker = cityPicker;
    }

    @Override
    public final void customLayout(View view) {
        ((TextView) view.findViewById(R.id.title)).setText("选择地区");
        view.findViewById(R.id.cancel).setOnClickListener(new CityCancelListener(this.picker));
        view.findViewById(R.id.finish).setOnClickListener(new CityFinishListener(this.picker));
    }
}

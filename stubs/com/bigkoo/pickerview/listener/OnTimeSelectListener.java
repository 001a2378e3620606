/*
 * Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry
 * here serves: only what widget/picker calls. It shows the custom layout over the decor view and
 * returns the set date or options; it draws no wheels.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

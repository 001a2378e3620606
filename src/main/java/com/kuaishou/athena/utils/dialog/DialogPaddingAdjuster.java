package com.kuaishou.athena.utils.dialog;

import android.content.Context;
import android.view.View;

import com.galvivo.uget.R;
import com.velbeno.utility.Callback;
import com.velbeno.utility.DisplayUtil;

final class DialogPaddingAdjuster implements Callback {
    private final Context context;

    DialogPaddingAdjuster(Context context) {
        this.context = context;
    }

    @Override
    public final void call(Object obj) {
        Context context = this.context;
        View view = (View) obj;
        if (view != null) {
            View titleView = view.findViewById(R.id.dialog_title);
            View listView = view.findViewById(R.id.dialog_list);
            // A shown title pushes the list 40dp down, e.g. 120 px at density 3. Both ids must
            // exist in the layout or this throws.
            if (titleView.getVisibility() == View.VISIBLE) {
                listView.setPadding(0, DisplayUtil.dip2px(context, 40.0f), 0, 0);
            }
        }
    }
}

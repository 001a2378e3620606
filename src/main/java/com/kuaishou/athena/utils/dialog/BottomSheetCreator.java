/*
 * Builds bottom-sheet dialogs through DialogBuilder. The constructor switches item rows to the
 * bottom-sheet item layout. createDialog makes a translucent BottomSheetDialog with its own
 * content layout, binds the alert params with DialogBinder, then adds 40dp of top padding to the
 * list when the title is visible.
 */
package com.kuaishou.athena.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

import com.kuaishou.athena.widget.dialog.AlertParams;
import com.kuaishou.athena.widget.dialog.DialogBinder;
import com.kuaishou.athena.widget.dialog.DialogBuilder;
import com.galvivo.uget.R;

public final class BottomSheetCreator extends DialogBuilder {
    public BottomSheetCreator(Activity activity) {
        super(activity);
        this.params.itemLayoutRes = R.layout.bottom_sheet_dialog_item;
    }

    @Override
    public final Dialog createDialog(Context context, int i, AlertParams alertParams) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.TranslucentBottomSheet);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);
        new DialogBinder(bottomSheetDialog, alertParams);
        new DialogPaddingAdjuster(context).call(bottomSheetDialog.getWindow().getDecorView());
        return bottomSheetDialog;
    }
}

/*
 * Bottom sheet whose male and female buttons report 0 and 1 and whose cancel button reports
 * DialogInterface.BUTTON_NEGATIVE. Each report goes to clickListener.onClick with a null dialog,
 * and the sheet is then dismissed. When genderMapper is set, a chosen value first passes through
 * the Observable it returns, and each emitted value is reported.
 */
package com.kuaishou.athena.business.mine.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class GenderSelector extends BottomSheetDialogFragment {
    public DialogInterface.OnClickListener clickListener;
    /**
     * Optional; when null, the raw 0 or 1 is reported directly.
     */
    public Function<Integer, Observable<Integer>> genderMapper;

    @Override
    public final int getTheme() {
        return R.style.TranslucentBottomSheet;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gender_select_dialog, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.male)
    void male() {
        selectGender(0);
    }

    @OnClick(R.id.female)
    void female() {
        selectGender(1);
    }

    private void selectGender(int sex) {
        if (genderMapper == null) {
            notifySelected(sex);
        } else {
            // No scheduler is applied, so notifySelected runs on whatever thread the mapped
            // Observable emits on. An error shows its message as a toast and leaves the sheet
            // open.
            Observable.just(sex)
                    .flatMap(genderMapper)
                    .subscribe(this::notifySelected, e -> ToastUtil.showToast(e.getMessage()));
        }
    }

    final void notifySelected(int value) {
        if (clickListener != null) {
            clickListener.onClick(null, value);
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        if (clickListener != null) {
            clickListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
    }
}

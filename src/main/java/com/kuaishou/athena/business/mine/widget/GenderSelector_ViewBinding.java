/*
 * Looks up the male, female and cancel views in the inflated root and routes their clicks to
 * GenderSelector's handlers, which is what ButterKnife.bind in onCreateView relies on. Each view
 * gets a DebouncingOnClickListener, which drops repeat clicks that arrive before it re-enables
 * itself. Each view is also kept in a field so that unbind can clear it.
 */
package com.kuaishou.athena.business.mine.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class GenderSelector_ViewBinding implements Unbinder {
    private GenderSelector target;

    private View maleView;
    private View femaleView;
    private View cancelView;

    public GenderSelector_ViewBinding(final GenderSelector target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the string names the
        // handler in that error.
        view = Utils.findRequiredView(source, R.id.male, "method 'male'");
        maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.male();
            }
        });
        view = Utils.findRequiredView(source, R.id.female, "method 'female'");
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.female();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // target also serves as the bound flag, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Clearing the listeners stops any later click from reaching the fragment after unbind.
        maleView.setOnClickListener(null);
        maleView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

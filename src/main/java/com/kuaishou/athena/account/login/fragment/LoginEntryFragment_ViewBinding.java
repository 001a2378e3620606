/*
 * Binds LoginEntryFragment's views. The constructor looks up the container and the two clickable
 * views and routes their clicks to feedback() and close(). unbind() clears the field and the
 * listeners; a second unbind() throws.
 */
package com.kuaishou.athena.account.login.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class LoginEntryFragment_ViewBinding implements Unbinder {
    private LoginEntryFragment target;

    private View feedbackView;

    private View closeView;

    public LoginEntryFragment_ViewBinding(final LoginEntryFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if its id is absent from the inflated layout, and the
        // quoted label names the field or method in the error.
        target.container = Utils.findRequiredViewAsType(source, R.id.entry_container, "field 'container'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.feedback, "method 'feedback'");
        feedbackView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // finished handling the first, so a double tap calls feedback() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the cleared flag: null means unbind has already run.
        LoginEntryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

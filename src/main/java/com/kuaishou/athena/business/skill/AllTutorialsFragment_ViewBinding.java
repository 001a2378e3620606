/*
 * Finds AllTutorialsFragment's title bar, sort label and sort button in a root view and routes
 * sort-button clicks to clickSort; unbind clears these links, and it can run only once.
 */
package com.kuaishou.athena.business.skill;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

public class AllTutorialsFragment_ViewBinding implements Unbinder {
    private AllTutorialsFragment target;
    /**
     * Kept so that unbind can detach the click listener after the fragment's own sort field has
     * been cleared.
     */
    private View sortView;

    public AllTutorialsFragment_ViewBinding(AllTutorialsFragment target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.sortTypeText = Utils.findRequiredViewAsType(source, R.id.sort_type, "field 'sortTypeText'", TextView.class);
        // findRequiredView fails with this description if the layout has no view with the id.
        View view = Utils.findRequiredView(source, R.id.sort, "field 'sort' and method 'clickSort'");
        target.sort = view;
        this.sortView = view;
        // The debouncing listener keeps a fast double tap from calling clickSort twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.clickSort();
            }
        });
    }

    @Override
    public void unbind() {
        AllTutorialsFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.sortTypeText = null;
        target.sort = null;
        this.sortView.setOnClickListener(null);
        this.sortView = null;
    }
}

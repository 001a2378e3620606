/*
 * Base class for account screens that share a title bar. The final onCreateView inflates a common
 * container, wires the title bar's button to the feedback page, and inflates the subclass layout
 * from getLayoutRes() into that container. Subclasses can use titleBar from onViewCreated onward.
 */
package com.kuaishou.athena.account.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kuaishou.athena.base.BackPressHandler;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

public abstract class TitleBarFragment extends BaseFragment implements BackPressHandler {
    protected abstract int getLayoutRes();

    /**
     * Assigned in onCreateView, so it stays null until the view exists.
     */
    TitleBar titleBar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_container, viewGroup, false);

        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setButton("遇到问题?");
        titleBar.setButtonClickListner(new FeedbackClickListener(this));

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.container);
        // attachToRoot is true, so the subclass layout becomes a child of the container and the
        // returned outer view holds both.
        inflater.inflate(getLayoutRes(), relativeLayout, true);

        return view;
    }

    /**
     * Returns false by default; ViewPagerFragment returns true after paging back.
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }

}

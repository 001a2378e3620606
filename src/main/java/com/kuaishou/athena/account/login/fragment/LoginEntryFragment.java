/*
 * Shows the login entry dialog. The layout is inflated and bound, then a SnsLoginPanel adds its
 * entry views into the bound container. The feedback and close buttons reach feedback() and
 * close() through the generated binding class.
 */
package com.kuaishou.athena.account.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.sns.SnsLoginPanel;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

public class LoginEntryFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_login_dialog, viewGroup, false);
        // Binding here fills container, which onViewCreated needs before the panel can add its
        // views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SnsLoginPanel panel = new SnsLoginPanel(this, -1);
        // The icon size is 44 dp, converted to pixels for the current display density.
        panel.iconSize = DisplayUtil.dip2px(KwaiApp.getInstance(), 44.0F);
        panel.addEntryViews(container);
    }

    @BindView(R.id.entry_container)
    ViewGroup container;

    @OnClick(R.id.feedback)
    void feedback() {
        // Opens the same feedback page as the title bar button in TitleBarFragment.
        WebViewActivity.openUrlImmersive(getActivity(), UrlHelper.buildUrl("/html/UGet/app/report/index.html?type=feedback"));
    }

    @OnClick(R.id.dialog_close)
    void close() {
        // Closing finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

}

/*
 * Confirmation screen for one social login type, read as an int from the "sns_type" argument. It
 * builds the entry panel, a LoginErrorHandler whose listener decides what follows a login, and the
 * confirm button, and sets the icon and text for types 1 to 3. The static bindSns and loginSns
 * wrap the two account API calls that SnsLoginClickListener chooses between.
 */
package com.kuaishou.athena.account.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.LoginActivity;
import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.account.login.api.SnsProfile;
import com.kuaishou.athena.account.login.sns.LoginCallbacks;
import com.kuaishou.athena.account.login.sns.LoginErrorHandler;
import com.kuaishou.athena.account.login.sns.SnsLoginPanel;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.galvivo.uget.R;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import org.greenrobot.eventbus.EventBus;

public final class SnsLoginFragment extends TitleBarFragment {

    /**
     * Created in onViewCreated and read by SnsLoginClickListener on each tap.
     */
    LoginErrorHandler loginManager;

    @Override
    protected final int getLayoutRes() {
        return R.layout.account_sns_login_fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are not null-checked. An absent "sns_type" reads as 0, which no case below
        // matches, so the icon and text stay unset.
        int snsType = getArguments().getInt("sns_type");

        SnsLoginPanel panel = new SnsLoginPanel(this, snsType);
        panel.addEntryViews((ViewGroup) view.findViewById(R.id.entry_container));

        loginManager = new LoginErrorHandler(getActivity(), Account.typeNames.get(snsType));
        // The handler calls onCheck and onComplete; this fragment only reacts to them.
        loginManager.listener = new LoginCallbacks.LoginListener() {
            @Override
            public final void onCheck(boolean hasPhone) {
                // When hasPhone is true and the host is a LoginActivity, the profile form is
                // shown; under any other host this branch does nothing.
                if (hasPhone) {
                    if (getActivity() instanceof LoginActivity) {
                        ProfileCompletionFragment fragment = new ProfileCompletionFragment();
                        fragment.setUserVisibleHint(true);
                        SnsProfile profile = loginManager.profile;
                        // Without a profile the form gets no arguments, so
                        // ProfileCompletionFragment runs as registration with empty fields. With a
                        // profile, "is_register" is absent and defaults to true.
                        if (profile != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("headUrls", profile.headUrl);
                            bundle.putString("userName", profile.name);
                            // A null gender is stored as null, which the form reads as UNKNOWN.
                            bundle.putString("gender", profile.gender == null ? null : profile.gender.identity());
                            fragment.setArguments(bundle);
                        }
                        ((LoginActivity) getActivity()).showFragment(fragment, "login_profile");
                    }
                } else {
                    // The result is set, but the activity is not finished here.
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }

            @Override
            public final void onComplete() {
                // Posts the same EmptyMarker event that ProfileCompletionFragment posts when
                // closed without submitting, then closes the activity.
                EventBus.getDefault().post(new EmptyMarker());
                getActivity().finish();
            }
        };

        view.findViewById(R.id.btn).setOnClickListener(new SnsLoginClickListener(this, snsType));

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView descView = (TextView) view.findViewById(R.id.desc);
        // Types outside 1 to 3 keep the layout's default icon and text.
        switch (snsType) {
            case 1:
                iconView.setImageResource(R.drawable.login_warrant_kwai);
                descView.setText("您已授权快手登录");
                break;
            case 2:
                iconView.setImageResource(R.drawable.login_warrant_wechat);
                descView.setText("您已授权微信登录");
                break;
            case 3:
                iconView.setImageResource(R.drawable.login_warrant_qq);
                descView.setText("您已授权QQ登录");
                break;
        }
    }

    /**
     * Sends the code to loginWithSnsCode under the login name mapped from the type name, then
     * unwraps the response with ResultUnwrapper.
     */
    static final io.reactivex.Observable bindSns(String type, String code) {
        return AccountClient.getApi().loginWithSnsCode(Account.loginNames.get(type), code).map(new ResultUnwrapper<>());
    }

    /**
     * Works like bindSns but goes through loginWithSnsAccessToken, passing the given string as the
     * token.
     */
    static final io.reactivex.Observable loginSns(String type, String code) {
        return AccountClient.getApi().loginWithSnsAccessToken(Account.loginNames.get(type), code).map(new ResultUnwrapper<>());
    }

}

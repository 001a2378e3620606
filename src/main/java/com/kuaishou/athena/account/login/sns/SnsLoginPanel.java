/*
 * Builds the row of third-party and phone login icons for a fragment and drives what happens after
 * a tap. addEntryViews picks entries by scene and provider availability, sorts them by a stored
 * sequence, and adds one ImageView per entry whose click runs a task. WeChat and Kuaishou go
 * through loginWithSns and QQ through QqLoginTask. Both success paths end in handleLoginResponse,
 * which opens profile completion for new users, or else fetches user info and finishes the host
 * activity. The fragment, scene and ClickLimiter are shared with those tasks and consumers, which
 * call back into this panel.
 */
package com.kuaishou.athena.account.login.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.LoginActivity;
import com.kuaishou.athena.account.login.api.AccountResponse;
import com.kuaishou.athena.account.login.api.SnsEntry;
import com.kuaishou.athena.account.login.api.SnsProfile;
import com.kuaishou.athena.account.login.fragment.ProfileCompletionFragment;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kuaishou.athena.widget.LoadingDialog;
import com.kwai.kanas.interfaces.TaskEvent;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.galvivo.uget.auth.AuthProviderFactory;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.ClickLimiter;
import com.velbeno.utility.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public final class SnsLoginPanel {
    /**
     * Pixel size of each icon; zero or any negative value falls back to 50dp.
     */
    public int iconSize = -1;
    Fragment fragment;
    /**
     * Hides one entry: 0 hides phone, 1 hides Kuaishou, 2 hides WeChat and 3 hides QQ; other
     * values hide none.
     */
    int scene;
    /**
     * Shared by every EntryClickListener of this panel.
     */
    ClickLimiter clickLimiter = new ClickLimiter();

    public SnsLoginPanel(Fragment fragment, int scene) {
        this.scene = scene;
        this.fragment = fragment;
    }

    public final void addEntryViews(ViewGroup container) {
        // Nothing is added if the fragment has no activity or the activity is finishing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        // Capacity 4 covers the four possible entries.
        final List<EntryItem> entries = new ArrayList<>(4);

        // WeChat and Kuaishou are added only when their provider reports it is available; QQ and
        // phone depend on scene alone.
        if (scene != 2 && AuthProviderFactory.create(fragment.getActivity(), "WECHAT").isAvailable()) {
            entries.add(new EntryItem(SnsEntry.WECHAT, R.drawable.login_wechat, new WechatLoginTask(this)));
        }
        if (scene != 3) {
            entries.add(new EntryItem(SnsEntry.QQ, R.drawable.login_qq, new QqLoginTask(this)));
        }
        if (scene != 1 && AuthProviderFactory.create(fragment.getActivity(), "KUAI_SHOU").isAvailable()) {
            entries.add(new EntryItem(SnsEntry.KUAI_SHOU, R.drawable.login_kwai, new KuaishouLoginTask(this)));
        }
        if (scene != 0) {
            entries.add(new EntryItem(SnsEntry.PHONE, R.drawable.login_phone, new PhoneLoginTask(this)));
        }
        // With no stored sequence, entries keep the insertion order WeChat, QQ, Kuaishou, phone.
        // Example: sequence [PHONE, QQ] gives phone, QQ, then WeChat and Kuaishou in insertion
        // order.
        List<SnsEntry> order = AppPreferences.getLoginSequence(new TypeToken<List<SnsEntry>>() {
        }.getType());
        if (order != null) {
            Collections.sort(entries, new EntryComparator(order));
        }

        for (EntryItem entry : entries) {
            ImageView imageView = new ImageView(fragment.getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Read for each entry at call time, so iconSize must be set before this method runs to
            // take effect.
            int iconSize = this.iconSize > 0 ? this.iconSize : DisplayUtil.dp2px(KwaiApp.getInstance(), 50.0F);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            imageView.setImageResource(entry.iconRes);
            imageView.setOnClickListener(new EntryClickListener(this, entry));
            container.addView(imageView);
        }
    }

    /**
     * snsType selects the auth provider and keys the saved account; checkTag is sent to
     * loginWithSnsCode through SnsBindFunction.
     */
    final void loginWithSns(String snsType, String checkTag) {
        // show dialog
        LoadingDialog loading = new LoadingDialog();
        loading.show(fragment.getFragmentManager(), "login");

        // From here the chain owns the dialog: the success consumer passes it to
        // handleLoginResponse, and the error consumer dismisses it.
        AuthProviderFactory.create(fragment.getActivity(), snsType).login()
                .flatMap(new SnsBindFunction(checkTag))
                .subscribe(new SnsCodeLoginConsumer(this, snsType, loading), new DismissLoadingOnErrorConsumer(loading));

        // Logged at tap time, regardless of the login outcome.
        Bundle params = new Bundle();
        params.putString("sns_type", snsType);
        TaskEvent kanasEvent = new TaskEvent.Builder().setType(1).setAction("SNS_LOGIN").setParams(params).build();
        KanasLog.logTaskEvent(kanasEvent);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("SNS_LOGIN");

    }

    /**
     * Expects the dialog still showing; each branch dismisses it once.
     */
    final void handleLoginResponse(AccountResponse response, LoadingDialog loading) {
        if (response.isNewUser) {
            loading.dismiss();
            openProfileCompletion(response.profile);
        } else {
            // RESULT_OK is set before the fetch, so the activity reports success even if fetching
            // user info then fails.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            // doFinally dismisses the dialog on success and on error alike. Success finishes the
            // activity through UpdateUserInfoConsumer; error code 254 opens profile completion.
            KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>())
                    .doFinally(loading::dismiss)
                    .subscribe(new UpdateUserInfoConsumer(this), new ProfileRedirectConsumer(this, response));
        }
    }

    /**
     * A null profile yields empty args, so the completion screen starts with no prefilled name,
     * avatar or gender.
     */
    final void openProfileCompletion(SnsProfile profile) {
        Bundle args = new Bundle();
        if (profile != null) {
            args.putString("headUrls", profile.headUrl);
            args.putString("userName", profile.name);
            // A missing gender is stored as a null string.
            args.putString("gender", profile.gender == null ? null : profile.gender.identity());
        }

        // Inside LoginActivity, the completion fragment is shown in place. Otherwise a
        // LoginActivity is launched through createLoginIntent(…, 3), carrying the args bundle and
        // the caller's callerContext, and ProfileResultCallback finishes this activity when it
        // returns.
        if (fragment.getActivity() instanceof LoginActivity) {
            ProfileCompletionFragment completionFragment = new ProfileCompletionFragment();
            completionFragment.setUserVisibleHint(true);
            completionFragment.setArguments(args);
            ((LoginActivity) fragment.getActivity()).showFragment(completionFragment, "login_profile");
        } else {
            Intent intent = LoginActivity.createLoginIntent(fragment.getActivity(), 3);
            intent.putExtra("callerContext", fragment.getActivity().getIntent().getStringExtra("callerContext"));
            intent.putExtra("args", args);
            IntentLauncher.startActivityWithCallback(fragment.getActivity(), intent, new ProfileResultCallback(this), null);
        }
    }

    /**
     * One login icon: the SnsEntry used for ordering, its drawable, and the task run on click.
     */
    public static final class EntryItem {
        SnsEntry snsType;
        int iconRes;
        Runnable action;

        EntryItem(SnsEntry snsType, int iconRes, Runnable action) {
            this.snsType = snsType;
            this.iconRes = iconRes;
            this.action = action;
        }
    }
}

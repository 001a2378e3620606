/*
 * Base for the login flow's input pages, each a StepChain step that inflates one layout, binds its
 * annotated view fields and lets a subclass wire listeners in initView. Subclasses build their
 * call in createRequest, and callers route its result to the public onSuccess and onError
 * consumers.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.kuaishou.athena.account.login.flow.ChainItem;
import com.kuaishou.athena.account.login.flow.StepChain;
import com.galvivo.uget.R;

public abstract class AccountInputPage<T extends ChainItem> implements StepChain.Step<T>  {
    Context context;
    View view;
    int layoutId;
    public io.reactivex.functions.Consumer<Boolean> onSuccess;
    public io.reactivex.functions.Consumer<? super Throwable> onError;

    AccountInputPage(Context context) {
        this.context = context;
        this.layoutId = R.layout.account_phone_input_view2;
    }

    /**
     * Inflation, binding and initView run only on the first call, so layoutId must be set before
     * then.
     */
    public final View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    protected void initView() {
    }

    protected abstract io.reactivex.Observable<Boolean> createRequest();
}

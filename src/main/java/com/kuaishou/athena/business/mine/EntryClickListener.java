package com.kuaishou.athena.business.mine;

import android.view.View;

import com.velbeno.utility.Callback;

/**
 * A tap on a profile edit row hands the row's holder to the row's handler.
 */
final class EntryClickListener implements View.OnClickListener {
    private final ProfileEditFragment.EntryHolder holder;
    private final Callback<ProfileEditFragment.EntryHolder> handler;

    EntryClickListener(ProfileEditFragment.EntryHolder holder, Callback<ProfileEditFragment.EntryHolder> handler) {
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.call(holder);
    }
}

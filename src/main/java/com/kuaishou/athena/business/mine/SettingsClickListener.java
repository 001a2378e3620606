/*
 * Click handler for the profile toolbar's settings button; each click starts the settings activity
 * from the fragment's context. Fragment.startActivity needs the fragment to be attached.
 */
package com.kuaishou.athena.business.mine;

import android.content.Intent;
import android.view.View;

import com.kuaishou.athena.business.settings.SettingsActivity;

final class SettingsClickListener implements View.OnClickListener {
    private final MineFragment fragment;

    @Override
    public final void onClick(View v) {
        MineFragment fragment = this.fragment;
        fragment.startActivity(new Intent(fragment.getContext(), SettingsActivity.class));
    }

    SettingsClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }
}

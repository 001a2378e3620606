/*
 * Binds the region row as a text-only row. With no stored locale it calls setRegion(holder, null)
 * at once. Otherwise a CityCodeCallbackTask resolves the stored city code on BackgroundTasks, and
 * setRegion receives the resulting province and city pair.
 */
package com.kuaishou.athena.business.mine;

import android.util.Pair;
import android.view.View;

import com.kuaishou.athena.utils.CityCodeCallbackTask;
import com.kwai.async.BackgroundTasks;
import com.velbeno.utility.Callback;
import com.velbeno.utility.StringUtils;

/**
 * Binds the region row; the stored city code is looked up in the background.
 */
final class RegionEntryBinder implements Callback {
    private final ProfileEditFragment fragment;

    RegionEntryBinder(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;
        holder.imageView.setVisibility(View.INVISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.name.setText("地区");
        // An empty locale skips the lookup entirely.
        if (StringUtils.isEmpty(fragment.user.locale)) {
            ProfileEditFragment.setRegion(holder, null);
        } else {
            // Until the task calls back, the row keeps whatever content text it had. The callback
            // casts its result to a Pair of province and city strings.
            BackgroundTasks.execute(new CityCodeCallbackTask(fragment.user.locale,
                    region -> ProfileEditFragment.setRegion(holder, (Pair<String, String>) region)));
        }
    }
}

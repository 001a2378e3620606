/*
 * Binds the birthday row as a text-only row. It shows the stored birthday as a readable date for
 * the fragment's context, or the unset text when no birthday is stored.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import com.velbeno.utility.Callback;
import com.velbeno.utility.DateUtils;
import com.velbeno.utility.StringUtils;

final class BirthdayEntryBinder implements Callback {
    private final ProfileEditFragment fragment;

    BirthdayEntryBinder(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;
        // INVISIBLE rather than GONE, so the image slot still takes its space in the row.
        holder.imageView.setVisibility(View.INVISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.name.setText("生日");
        // The stored string is parsed back to a Date and then formatted. An empty birthday never
        // reaches the parse.
        holder.content.setText(StringUtils.isEmpty(fragment.user.birthday) ? "未设置"
                : DateUtils.formatReadableDate(fragment.getContext(), DateUtils.parse(fragment.user.birthday).getTime()));
    }
}

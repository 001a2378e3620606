/*
 * Fills a profile-edit row for the nickname: hides the image, shows the text view, sets the label
 * to "昵称" and shows the fragment user's name, or "未设置" when that name is empty.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import com.velbeno.utility.StringUtils;

final class NicknameEntryBinder implements com.velbeno.utility.Callback {
    private final ProfileEditFragment fragment;

    @Override
    public final void call(Object object) {
        ProfileEditFragment fragment = this.fragment;
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) object;
        holder.imageView.setVisibility(View.INVISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.name.setText("昵称");
        // The name is read from fragment.user at each bind, so a rebind shows whatever that user
        // object holds at that moment.
        holder.content.setText(StringUtils.isEmpty(fragment.user.name) ? "未设置" : fragment.user.name);
    }

    NicknameEntryBinder(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }
}

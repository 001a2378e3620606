/*
 * Fills the profile-edit row for the personal description: the image is hidden, and the text
 * content is shown and set to the user's description.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import com.velbeno.utility.Callback;
import com.velbeno.utility.StringUtils;

final class DescEntryBinder implements Callback {
    private final ProfileEditFragment fragment;

    @Override
    public final void call(Object p1) {
        ProfileEditFragment fragment = this.fragment;
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;

        holder.imageView.setVisibility(View.INVISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.name.setText("个人介绍");
        // An empty description shows the "未填写" (not filled in) placeholder instead of blank text.
        holder.content.setText(StringUtils.isEmpty(fragment.user.desc) ? "未填写" : fragment.user.desc);
    }

    DescEntryBinder(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

}

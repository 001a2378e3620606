/*
 * Fills the profile-edit row for the school: the image is hidden, and the text content is shown
 * and set to the user's school.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import com.velbeno.utility.Callback;
import com.velbeno.utility.StringUtils;

final class SchoolEntryBinder implements Callback {
    private final ProfileEditFragment fragment;

    @Override
    public final void call(Object p1) {
        ProfileEditFragment fragment = this.fragment;
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;

        holder.imageView.setVisibility(View.INVISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.name.setText("学校");
        // An empty school falls back to the "未填写" (not filled in) placeholder.
        holder.content.setText(StringUtils.isEmpty(fragment.user.school) ? "未填写" : fragment.user.school);
    }

    SchoolEntryBinder(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

}

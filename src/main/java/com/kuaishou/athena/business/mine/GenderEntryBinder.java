/*
 * Binds the gender row as a text-only row that shows the description of the stored gender for the
 * fragment's context.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import com.velbeno.utility.Callback;

final class GenderEntryBinder implements Callback {
    private final ProfileEditFragment fragment;

    GenderEntryBinder(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;
        // The image slot is made invisible, so it keeps its space.
        holder.imageView.setVisibility(View.INVISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.name.setText("性别");
        // fragment.user.gender must not be null here, because desc is called on it.
        holder.content.setText(fragment.user.gender.desc(fragment.getContext()));
    }
}

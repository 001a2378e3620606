/*
 * Fills one profile-edit row for the avatar: the image is shown and the text content hidden. The
 * image is bound to the edited user's avatar URLs when they are present.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import com.velbeno.utility.Callback;

final class AvatarEntryBinder implements Callback {
    private final ProfileEditFragment fragment;

    AvatarEntryBinder(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment fragment = this.fragment;
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;

        holder.imageView.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.INVISIBLE);
        holder.name.setText("头像");

        // A null avatar list takes the other branch, which binds a single null URL instead of
        // calling bindUrls.
        if (fragment.user.avatars != null) {
            holder.imageView.bindUrls(fragment.user.avatars);
        } else {
            holder.imageView.bindUrl((String) null);
        }
    }

}

/*
 * Consumer for a loaded user in the profile activity: a non-null user is shown, while a null one
 * finishes the activity instead of showing an empty profile.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.model.User;

import io.reactivex.functions.Consumer;

final class ProfileUserConsumer implements Consumer {
    private final ProfileActivity activity;

    @Override
    public final void accept(Object o) {
        ProfileActivity activity = this.activity;
        User user = (User) o;

        if (user != null) {
            activity.showProfile(user);
        } else {
            activity.finish();
        }
    }

    ProfileUserConsumer(ProfileActivity activity) {
        this.activity = activity;
    }

}

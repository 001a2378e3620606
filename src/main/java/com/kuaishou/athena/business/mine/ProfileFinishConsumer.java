/*
 * RxJava consumer that finishes the profile activity whenever it receives an item; the item's
 * value is ignored.
 */
package com.kuaishou.athena.business.mine;

import io.reactivex.functions.Consumer;

final class ProfileFinishConsumer implements Consumer {
    private final ProfileActivity activity;

    @Override
    public final void accept(Object o) {
        this.activity.finish();
    }

    ProfileFinishConsumer(ProfileActivity activity) {
        this.activity = activity;
    }

}

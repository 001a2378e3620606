/*
 * RxJava function that ignores its input and returns ProfileEditFragment.descIdentity for the user
 * id given at construction.
 */
package com.kuaishou.athena.business.mine;

import io.reactivex.functions.Function;

final class ProfileEditUserIdMapper implements Function {
    private final String userId;

    ProfileEditUserIdMapper(String userId) {
        this.userId = userId;
    }

    @Override
    public final Object apply(Object o) {
        return ProfileEditFragment.descIdentity(userId);
    }
}

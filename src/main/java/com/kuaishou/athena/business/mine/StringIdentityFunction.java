/*
 * Ignores its input and returns the stored string via ProfileEditFragment.schoolIdentity;
 * updateSchoolRequest maps each server response to the requested school with it.
 */
package com.kuaishou.athena.business.mine;

final class StringIdentityFunction implements io.reactivex.functions.Function {
    private final String value;

    @Override
    public final Object apply(Object ignored) {
        return ProfileEditFragment.schoolIdentity(value);
    }

    StringIdentityFunction(String value) {
        this.value = value;
    }
}

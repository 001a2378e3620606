package com.kuaishou.athena.business.mine;

import io.reactivex.functions.Function;

/**
 * Ignores the server's answer and passes on the value that was sent.
 */
final class GenderResultMapper implements Function {
    private final Integer value;

    GenderResultMapper(Integer value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object ignored) {
        return ProfileEditFragment.genderIdentity(value);
    }
}

package com.kuaishou.athena.business.mine;

import io.reactivex.functions.Function;

/**
 * Ignores the server's answer and passes on the value that was sent.
 */
final class NicknameResultMapper implements Function {
    private final String value;

    NicknameResultMapper(String value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object ignored) {
        return ProfileEditFragment.nickNameIdentity(value);
    }
}

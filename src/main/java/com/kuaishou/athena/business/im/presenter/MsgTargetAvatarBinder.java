/*
 * Implements the field injector for MsgPresenter.TargetAvatarPresenter. inject sets the
 * presenter's fragment from the caller's value named "FRAGMENT" and its message from the caller's
 * value of type BaseMessage. The constructor records that name in keys and that type in types.
 */
package com.kuaishou.athena.business.im.presenter;

import android.support.v4.app.Fragment;

import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MsgTargetAvatarBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public MsgTargetAvatarBinder() {
        this.keys.add("FRAGMENT");
        this.types.add(BaseMessage.class);
    }

    // Copies the injectable values found in the caller into the presenter.
    @Override
    public final void inject(Object target, Object caller) {
        MsgPresenter.TargetAvatarPresenter targetAvatarPresenter = (MsgPresenter.TargetAvatarPresenter) target;

        Object FRAGMENT = Accessors.fetchByName(caller, "FRAGMENT");
        // A missing value leaves the presenter's field as it was, and a value of another class
        // fails the cast with ClassCastException.
        if (FRAGMENT != null) {
            targetAvatarPresenter.fragment = (Fragment) FRAGMENT;
        }

        Object baseMessage = Accessors.fetchByType(caller, BaseMessage.class);
        if (baseMessage != null) {
            targetAvatarPresenter.message = (BaseMessage) baseMessage;
        }
    }
}

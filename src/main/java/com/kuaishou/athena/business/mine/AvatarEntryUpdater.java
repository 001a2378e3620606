/*
 * Runs an avatar change from a profile-edit row as one RxJava chain: build the picker config, let
 * the user pick a file, upload it, unwrap the server result and save the returned user. A failure
 * at any step goes to the error toaster.
 */
package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.model.User;
import com.kuaishou.athena.utils.ErrorToaster;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.Callback;

import io.reactivex.Observable;

import java.io.File;

final class AvatarEntryUpdater implements Callback {
    private final ProfileEditFragment fragment;

    AvatarEntryUpdater(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p1) {
        ProfileEditFragment fragment = this.fragment;
        ProfileEditFragment.EntryHolder holder = (ProfileEditFragment.EntryHolder) p1;

        // fromCallable defers building the config until subscription, and each flatMap step runs
        // only on what the previous step emits, so no upload starts unless the picker emits a
        // file.
        Observable.fromCallable(ProfileEditFragment::buildPickerConfig)
                .flatMap(new AvatarPickerMapper(fragment))
                .flatMap(f -> ProfileEditFragment.uploadAvatar(holder, (File) f))
                .map(new ResultUnwrapper<>())
                .subscribe(user -> ProfileEditFragment.saveUser((User) user), e -> ErrorToaster.handle((Throwable) e));
    }

}

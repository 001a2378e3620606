/*
 * Handles the profile finish button. It reads five values from the LoginRequest2 model's suppliers
 * and logs the click. Unless profileRequired is true and silent is false, it validates each value
 * and sets to null those that match the stored ones. With profileRequired true and silent false it
 * calls updateUserInfo, otherwise updateMateUserInfo. An empty logo sends no file part, and a name
 * equal to UNKNOWN's identity is sent as null.
 */
package com.kuaishou.athena.account.login.fragment;

import android.text.TextUtils;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.account.login.sns.LoginErrorToastConsumer;
import com.kuaishou.athena.account.login.sns.LoginRequest2;
import com.kuaishou.athena.account.login.sns.LoginSuccessConsumer;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.utils.MultipartUtils;
import com.velbeno.utility.DateUtils;
import com.velbeno.utility.LocaleUtils;
import com.velbeno.utility.StringUtils;

import java.io.File;

import timber.log.Timber;

/**
 * Validates and submits the profile form. The whole click is ignored when the model's limiter
 * reports a fast click.
 */
final class SaveProfileClickListener implements View.OnClickListener {
    private final ProfileCompletionFragment fragment;

    @Override
    public final void onClick(View view) {
        // str stays null and is sent as the locale argument whenever profileRequired is true.
        // Otherwise the current user's locale is sent.
        String str = null;
        LoginRequest2 currentValueModel = this.fragment.formModel;
        if (!currentValueModel.limiter.isFastClick()) {
            // The event is logged to KanasLog and Timber before validation, so clicks that are
            // rejected or change nothing are still counted.
            LogEvent event = new LogEvent.Builder().type(1).name("CLICK_PERSONINFO_FINISH").build();
            KanasLog.Holder.INSTANCE.log(event);
            Timber.tag("LOG_SDK_TAG");
            Timber.d("CLICK_PERSONINFO_FINISH", new Object[0]);
            // Each supplier is read once here. From then on, the local values, not the form, are
            // what gets validated and sent.
            String logo = currentValueModel.uidSupplier.getValue();
            String name = currentValueModel.nameSupplier.getValue();
            String uid = currentValueModel.avatarSupplier.getValue();
            String gender = currentValueModel.genderSupplier.getValue();
            String school = currentValueModel.phoneSupplier.getValue();
            // The checks run unless profileRequired is true and silent is false. With both flags
            // true, the values are checked but never dropped, because every drop also requires
            // profileRequired to be false.
            if (!currentValueModel.profileRequired || currentValueModel.silent) {
                // counts the fields that differ from the saved profile; unchanged ones are not sent
                int process = 5;
                try {
                    // Each failed check throws an AccountException, which the catch below turns
                    // into a toast. The first failing check therefore ends the click without a
                    // request.
                    if (StringUtils.isEmpty(logo)) {
                        throw new AccountException("需要设置头像");
                    }
                    // The first drop sets process to 4 outright instead of decrementing. This
                    // gives the same count only because nothing before it lowers the starting 5.
                    if (!currentValueModel.profileRequired && LocaleUtils.isEqual(logo, currentValueModel.countryCode)) {
                        process = 4;
                        logo = null;
                    }
                    if (StringUtils.isEmpty(name)) {
                        throw new AccountException("性别不能为空");
                    }
                    // name must parse to a Gender other than UNKNOWN. A value that is present but
                    // unrecognised is rejected here.
                    if (User.Gender.parse(name) == User.Gender.UNKNOWN) {
                        throw new AccountException("必须选择一个性别");
                    }
                    if (!currentValueModel.profileRequired && LocaleUtils.isEqual(name, currentValueModel.gender.identity())) {
                        process--;
                        name = null;
                    }
                    if (StringUtils.isEmpty(uid)) {
                        throw new AccountException("昵称不能为空");
                    }
                    if (!currentValueModel.profileRequired && LocaleUtils.isEqual(uid, currentValueModel.phoneNumber)) {
                        process--;
                        uid = null;
                    }
                    if (StringUtils.isEmpty(gender)) {
                        throw new AccountException("生日不能为空");
                    }
                    // gender must parse as a date with DateUtils. A null parse result rejects it.
                    if (DateUtils.parse(gender) == null) {
                        throw new AccountException("生日格式不正确");
                    }
                    if (!currentValueModel.profileRequired && LocaleUtils.isEqual(gender, currentValueModel.code)) {
                        process--;
                        gender = null;
                    }
                    // school is never checked for emptiness. It is only dropped when it equals
                    // sessionToken, and then only without profileRequired.
                    if (!currentValueModel.profileRequired && LocaleUtils.isEqual(school, currentValueModel.sessionToken)) {
                        process--;
                        school = null;
                    }
                    // For example, if all five values match the stored ones, process goes 5, 4, 3,
                    // 2, 1, 0. The click then ends with a "no change" toast and no request is
                    // sent.
                    if (process == 0) {
                        ToastUtil.showToast("没有修改");
                        return;
                    }
                } catch (AccountException e) {
                    // The toast shows the exception message, so the text of each check is what the
                    // user sees.
                    ToastUtil.showToast(e.getMessage());
                    return;
                }
            }
            (currentValueModel.profileRequired && !currentValueModel.silent
                    ? KwaiApp.getApiService()
                    .updateUserInfo(uid,
                    TextUtils.isEmpty(logo) ? null : MultipartUtils.createFilePart("head", new File(logo), "image/*"),
                    User.Gender.UNKNOWN.identity().equals(name) ? null : name, gender,
                    !currentValueModel.profileRequired ? KwaiApp.currentUser.locale : str,
                    KwaiApp.currentUser.desc, school, currentValueModel.profileRequired)
                    : KwaiApp.getApiService()
                    .updateMateUserInfo(uid,
                    TextUtils.isEmpty(logo) ? null : MultipartUtils.createFilePart("head", new File(logo), "image/*"),
                    User.Gender.UNKNOWN.identity().equals(name) ? null : name, gender,
                    !currentValueModel.profileRequired ? KwaiApp.currentUser.locale : str,
                    KwaiApp.currentUser.desc, school, currentValueModel.profileRequired))
                    .map(new ResultUnwrapper<>())
                    .subscribe(new LoginSuccessConsumer(currentValueModel),
                    new LoginErrorToastConsumer(currentValueModel));
        }
    }

    SaveProfileClickListener(ProfileCompletionFragment profileCompletionFragment) {
        this.fragment = profileCompletionFragment;
    }
}

/*
 * Loads the stored crash record from multi-process shared preferences. It returns null when
 * nothing is stored.
 */
package com.kwai.chat.kwailink.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.data.CrashRecord;

/** Reads the crash record that KwaiLinkService's crash handler writes. */
public final class CrashRecordManager {
    public static CrashRecord load() {
        // Any exception from reading the preferences or parsing the JSON yields null, so callers
        // need only a null check.
        try {
            String json = AppContextHolder.getContext().getSharedPreferences("kwailink_crash_record",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("pref_key_crash_count", "");
            return TextUtils.isEmpty(json) ? null : CrashRecord.parse(json);
        } catch (Exception e) {
            return null;
        }
    }
}

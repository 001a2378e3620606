/*
 * Keeps the last update-check time as a stored preference and lets callers remove it.
 */
package com.selnovel.kotlin

import com.selnovel.kotlin_utils.preference.PreferenceDelegate
import com.selnovel.kotlin_utils.preference.deletePreference

var lastCheckUpdateTime: Long by PreferenceDelegate<Long>()

fun deleteLastCheckUpdateTime() {
    ::lastCheckUpdateTime.deletePreference()
}

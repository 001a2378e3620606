/*
 * Holds the parser and preferences supplier that PreferenceDelegate reads through, and deletes a
 * delegated property's stored value by reflection.
 */
package com.selnovel.kotlin_utils.preference

import android.content.SharedPreferences
import com.velbeno.utility.ContextHolder
import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible

/**
 * 解析器
 */
var transfer: ValueParser = object : ValueParser {
    override fun <T> parse(str: String): T? {
        return null
    }
}
var prefSupplier: (String, Int) -> SharedPreferences = ContextHolder.context::getSharedPreferences

// Removes the stored value of a property delegated to PreferenceDelegate.
fun <T> KProperty0<T>.deletePreference() {
    // Needed before getDelegate can be called; a property without this delegate is left untouched.
    isAccessible = true
    (getDelegate() as? PreferenceDelegate<*>)?.delete(this)
}

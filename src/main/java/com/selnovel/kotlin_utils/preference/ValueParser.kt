package com.selnovel.kotlin_utils.preference

/**
 * Converts values of types SharedPreferences cannot store to and from strings.
 */
interface ValueParser {
    /**
     * Returning null makes setValue skip the write for such types.
     */
    fun <T> flatten(obj: T): String? = null

    fun <T> parse(str: String): T?
}

/*
 * Backs a Kotlin property with one SharedPreferences entry, picking the getter or setter from the
 * property's Java type. The preferences file opens lazily through prefSupplier on first access,
 * and the key is fixed on first use. Primitives and String use the matching native calls, while
 * any other type is stored as a string through transfer.
 */
package com.selnovel.kotlin_utils.preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaType

class PreferenceDelegate<T>(
    private val def: T? = null,
    private val key: String? = null,
    private val prefix: (() -> String)? = null,
    private val file: String = "settings",
    private val mode: Int = Context.MODE_PRIVATE
) {

    private lateinit var actualKey: String
    val pref: SharedPreferences by lazy { prefSupplier(file, mode) }
    private fun key(property: KProperty<*>): String {
        if (!this::actualKey.isInitialized) {
            // Computed once, so prefix is read only on first access; with no key or prefix,
            // lastCheckUpdateTime becomes last_check_update_time.
            actualKey = (prefix?.invoke() ?: "") + (key ?: formatPreferenceKey(property.name))
        }
        return actualKey
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(obj: Any?, property: KProperty<*>): T {
        val prefKey = key(property)
        // A nullable Long? reports java.lang.Long rather than the primitive, so it falls to the
        // else branch.
        return when (property.returnType.javaType) {
            Int::class.javaPrimitiveType -> pref.getInt(prefKey, def.asNumber()?.toInt() ?: 0)
            // Short and Byte are stored as Int and narrowed on read.
            Short::class.javaPrimitiveType -> pref.getInt(prefKey, def.asNumber()?.toInt() ?: 0).toShort()
            Byte::class.javaPrimitiveType -> pref.getInt(prefKey, def.asNumber()?.toInt() ?: 0).toByte()
            Long::class.javaPrimitiveType -> pref.getLong(prefKey, def.asNumber()?.toLong() ?: 0L)
            Float::class.javaPrimitiveType -> pref.getFloat(prefKey, def.asNumber()?.toFloat() ?: 0f)
            Boolean::class.javaPrimitiveType -> pref.getBoolean(prefKey, def as? Boolean ?: false)
            String::class.java -> pref.getString(prefKey, def as? String)
            else -> pref.getString(prefKey, null)?.let { transfer.parse<T>(it) } ?: def
        } as T
    }

    operator fun setValue(obj: Any?, property: KProperty<*>, value: T) {
        val prefKey = key(property)
        when (property.returnType.javaType) {
            // A null or non-numeric value writes nothing, so the old value stays.
            Int::class.javaPrimitiveType, Short::class.javaPrimitiveType, Byte::class.javaPrimitiveType ->
                value.asNumber()?.let { pref.edit().putInt(prefKey, it.toInt()).apply() }
            Long::class.javaPrimitiveType ->
                value.asNumber()?.let { pref.edit().putLong(prefKey, it.toLong()).apply() }
            Float::class.javaPrimitiveType ->
                value.asNumber()?.let { pref.edit().putFloat(prefKey, it.toFloat()).apply() }
            Boolean::class.javaPrimitiveType ->
                (value as? Boolean)?.let { pref.edit().putBoolean(prefKey, it).apply() }
            // Putting a null String removes the key.
            String::class.java -> pref.edit().putString(prefKey, value as? String).apply()
            else -> transfer.flatten(value)?.let { pref.edit().putString(prefKey, it).apply() }
        }
    }

    fun delete(property: KProperty<*>) {
        pref.edit().remove(key(property)).apply()
    }
}
/**
 * Returns the receiver only when it is a Number, so a non-numeric default reads as zero.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
inline fun <T> T.asNumber(): Number? = if (this is Number) this else null

/**
 * Puts an underscore before each capital and lowercases it; a leading capital yields a leading
 * underscore.
 */
private fun formatPreferenceKey(name: String): String =
    name.fold(StringBuilder()) { out, c ->
        if (c.isUpperCase()) out.append("_").append(c.toLowerCase()) else out.append(c)
    }.toString()

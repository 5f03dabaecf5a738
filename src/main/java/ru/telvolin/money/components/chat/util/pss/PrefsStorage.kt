/*
 * Stores chat preferences in one private SharedPreferences file, returning null for absent keys
 * and choosing the storage type from each value's runtime type.
 */
package ru.telvolin.money.components.chat.util.pss

import android.content.Context
import android.content.SharedPreferences
import ru.telvolin.money.components.chat.api.ChatPreferences

class PrefsStorage(context: Context) : ChatPreferences {
    private val prefs: SharedPreferences = context.getSharedPreferences("ru.telvolin.money.components.chat", Context.MODE_PRIVATE)

    override fun getBoolean(key: String): Boolean? {
        // contains() is checked first because the default passed to getBoolean would look the same
        // as a stored false; getInteger and getFloat do the same.
        return if (prefs.contains(key)) prefs.getBoolean(key, false) else null
    }

    override fun getInteger(key: String): Int? {
        return if (prefs.contains(key)) prefs.getInt(key, 0) else null
    }

    override fun getString(key: String): String? {
        return prefs.getString(key, null)
    }

    /**
     * A null value removes the key; any other type, such as Long, is stored as its toString() text
     * and can be read back only through getString.
     */
    override fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    override fun getFloat(key: String): Float? {
        return if (prefs.contains(key)) prefs.getFloat(key, 0.0f) else null
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object
}

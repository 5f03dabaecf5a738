/*
 * Stores a single cookie string in the default SharedPreferences and returns an empty string when
 * none has been saved.
 */
package ru.calrerel.dbosme.core.storage

import android.content.Context
import androidx.preference.PreferenceManager

class CookieStorage(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getCookies(): String {
        return preferences.getString(KEY_PREF_COOKIES, "") ?: ""
    }

    fun setCookies(value: String) {
        // apply writes asynchronously, so this returns before the value is on disk.
        preferences.edit().putString(KEY_PREF_COOKIES, value).apply()
    }

    companion object {
        const val COOKIE_JSESSION_HEADER = "JSESSIONID"
        private const val KEY_PREF_COOKIES = "cookies_key_pref"
    }
}

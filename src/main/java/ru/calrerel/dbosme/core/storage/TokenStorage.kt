/*
 * Keeps a single token string in the default SharedPreferences under a fixed key.
 */
package ru.calrerel.dbosme.core.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class TokenStorage(context: Context) {

	private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

	/**
	 * Reads as an empty string until a token has been saved.
	 */
	var token: String
		get() = preferences.getString(KEY_PREF_USER_TOKEN, DEFAULT_TOKEN) ?: DEFAULT_TOKEN
		set(value) {
			preferences.edit().putString(KEY_PREF_USER_TOKEN, value).apply()
		}

	companion object {

		private const val KEY_PREF_USER_TOKEN = "key_pref_access_token"
		private const val DEFAULT_TOKEN = ""
	}

}

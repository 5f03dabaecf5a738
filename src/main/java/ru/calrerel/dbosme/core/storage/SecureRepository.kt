/*
 * Stores and loads SecureEntity objects as Gson JSON strings under caller-supplied keys in the
 * default SharedPreferences.
 */
package ru.calrerel.dbosme.core.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity

class SecureRepository(context: Context) : ISecureRepository {
	private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

	override fun getEncryptData(key: String): SecureEntity? {
		// A missing key reads as an empty string, which Gson decodes to null.
		return Gson().fromJson(preferences.getString(key, ""), SecureEntity::class.java)
	}

	override fun saveEncryptData(key: String, data: SecureEntity) {
		val userInfo = Gson().toJson(data)
		preferences.edit().putString(key, userInfo).apply()
	}

}

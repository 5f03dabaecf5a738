/*
 * Stores SecureEntity objects as JSON strings in the app's default SharedPreferences, under keys
 * that the caller supplies, so saveEncryptData and getEncryptData must use the same key.
 */
package ru.calrerel.dbosme.pincode.data

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity

class PinCodeRepository(
    context: Context,
) : ISecureRepository {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun getEncryptData(key: String): SecureEntity? {
        // Reads the JSON text saved under key and maps it back to SecureEntity with a new Gson
        // instance; the return type allows null.
        return Gson().fromJson(preferences.getString(key, ""), SecureEntity::class.java)
    }

    override fun saveEncryptData(key: String, entity: SecureEntity) {
        // apply makes the new value visible in memory at once but writes to disk asynchronously,
        // and a later save with the same key overwrites it.
        preferences.edit().putString(key, Gson().toJson(entity)).apply()
    }
}

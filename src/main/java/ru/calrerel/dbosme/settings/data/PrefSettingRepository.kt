/*
 * Keeps the fingerprint flag as one boolean in the app's default SharedPreferences under a single
 * key. clearFingerPrint, saveFingerPrint and saveSetting all write that same key, so the last call
 * wins. Reading setting builds a new PrefAppSetting from the stored value each time, so callers
 * never share a cached object.
 */
package ru.calrerel.dbosme.settings.data

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import ru.calrerel.dbosme.settings.api.ISettingRepository

class PrefSettingRepository(context: Context) : ISettingRepository<PrefAppSetting> {

    private val preference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun clearFingerPrint() {
        // apply() commits to disk in the background, but the in-memory value changes at once, so a
        // read right after this already sees false.
        preference.edit().putBoolean(PREF_KEY_FINGERPRINT, false).apply()
    }

    override fun saveFingerPrint() {
        preference.edit().putBoolean(PREF_KEY_FINGERPRINT, true).apply()
    }

    override val setting: PrefAppSetting
        get() {
            // A key that was never written reads as false, so a fresh install starts with
            // fingerprint unlock off.
            val hasFingerprint = preference.getBoolean(PREF_KEY_FINGERPRINT, false)
            return PrefAppSetting(hasFingerprint)
        }

    override fun saveSetting(setting: PrefAppSetting) {
        preference.edit().putBoolean(PREF_KEY_FINGERPRINT, setting.hasFingerprint).apply()
    }

    companion object {
        const val PREF_KEY_FINGERPRINT = "key_fingerprint"
    }
}

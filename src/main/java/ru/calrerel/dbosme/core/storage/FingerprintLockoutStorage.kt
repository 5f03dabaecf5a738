/*
 * Stores a fingerprint lockout time as a Long in the given SharedPreferences; reading gives 0 when
 * nothing is saved, and writes use asynchronous apply.
 */
package ru.calrerel.dbosme.core.storage

import android.content.SharedPreferences

class FingerprintLockoutStorage(
    private val preferences: SharedPreferences
) {

    var lockoutTime: Long
        get() = preferences.getLong(PREF_KEY_FINGERPRINT_ERROR_LOCKOUT, 0)
        set(timeout) {
            preferences.edit()
                .putLong(PREF_KEY_FINGERPRINT_ERROR_LOCKOUT, timeout)
                .apply()
        }

    companion object {
        const val PREF_KEY_FINGERPRINT_ERROR_LOCKOUT = "lockout_error_fingerprint"
    }
}

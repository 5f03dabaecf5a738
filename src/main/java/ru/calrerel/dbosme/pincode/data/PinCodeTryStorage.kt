/*
 * Keeps two persisted counters of remaining PIN attempts, one general and one for settings, in the
 * given SharedPreferences. Each property reads its own key, falls back to 5 when that key is
 * unset, and writes through apply. resetTryPinCodeValues sets both counters back to 5.
 */
package ru.calrerel.dbosme.pincode.data

import android.content.SharedPreferences

class PinCodeTryStorage(private val preferences: SharedPreferences) {

    /**
     * Any Int is stored exactly as given, because the setter checks no range.
     */
    var tryPinCode: Int
        get() = preferences.getInt(KEY_PREF_PIN_CODE_TRY, TRIES)
        set(value) {
            preferences.edit().putInt(KEY_PREF_PIN_CODE_TRY, value).apply()
        }

    var tryPinCodeSettings: Int
        get() = preferences.getInt(KEY_PREF_PIN_CODE_TRY_SETTINGS, TRIES)
        set(value) {
            preferences.edit().putInt(KEY_PREF_PIN_CODE_TRY_SETTINGS, value).apply()
        }


    fun resetTryPinCodeValues() {
        tryPinCode = TRIES
        tryPinCodeSettings = TRIES
    }

    companion object {

        private const val KEY_PREF_PIN_CODE_TRY = "key_pref_pin_code_try"
        private const val KEY_PREF_PIN_CODE_TRY_SETTINGS = "key_pref_pin_code_try_settings"

        /**
         * Used both as the default for an unwritten key and as the reset value.
         */
        private const val TRIES = 5
    }
}

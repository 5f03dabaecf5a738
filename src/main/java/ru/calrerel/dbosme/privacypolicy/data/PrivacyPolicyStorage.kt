/*
 * Persists in private shared preferences whether the policy still needs showing. The flag reads
 * true until markPrivacyPolicyAsShown writes false, and nothing public sets it back to true.
 */
package ru.calrerel.dbosme.privacypolicy.data

import android.content.Context
import android.content.SharedPreferences

class PrivacyPolicyStorage(
    context: Context
) {

    companion object {
        private const val PRIVACY_POLICY_SHARED_PREFERENCES = "PRIVACY_POLICY_SHARED_PREFERENCES"
        private const val KEY_PREF_SHOW_PRIVACY_POLICY = "KEY_PREF_SHOW_PRIVACY_POLICY"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PRIVACY_POLICY_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    private fun setShowPolicy(value: Boolean) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getShowPolicy already returns false.
        preferences.edit().putBoolean(KEY_PREF_SHOW_PRIVACY_POLICY, value).apply()
    }

    fun getShowPolicy(): Boolean {
        // The default of true makes the policy show when nothing has been stored yet.
        return preferences.getBoolean(KEY_PREF_SHOW_PRIVACY_POLICY, true)
    }

    fun markPrivacyPolicyAsShown() {
        setShowPolicy(false)
    }
}

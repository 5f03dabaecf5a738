/*
 * Stores five string values about the signed-in user and organization in a Preferences DataStore,
 * each under its own key from the companion object. Every setter and getter is a thin suspend
 * wrapper over the setValue and getValue extensions, so each call touches exactly one key and no
 * call order is required. A getter returns null until its setter has run, and also when the store
 * cannot be read.
 */
package ru.calrerel.dbosme.core.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import ru.calrerel.dbosme.core.utils.getValue
import ru.calrerel.dbosme.core.utils.setValue

class UserInfoStorage(
    private val dataStore: DataStore<Preferences>
) {
    suspend fun setUserInfo(value: String) = dataStore.setValue(KEY_PREF_USER_INFO, value)
    suspend fun setOrganizationInfo(value: String) =
        dataStore.setValue(KEY_PREF_ORGANIZATION_INFO, value)

    suspend fun setLoginInfoUserId(value: String) =
        dataStore.setValue(KEY_PREF_LOGIN_INFO_USER_ID, value)

    suspend fun setLoginInfoOrganizationId(value: String) =
        dataStore.setValue(KEY_PREF_LOGIN_INFO_ORGANIZATION_ID, value)

    suspend fun setLoginInfoRboId(value: String) =
        dataStore.setValue(KEY_PREF_LOGIN_INFO_RBO_ID, value)

    suspend fun getUserInfo(): String? = dataStore.getValue(KEY_PREF_USER_INFO)
    suspend fun getOrganizationInfo() = dataStore.getValue(KEY_PREF_ORGANIZATION_INFO)
    suspend fun getLoginInfoUserId() = dataStore.getValue(KEY_PREF_LOGIN_INFO_USER_ID)
    suspend fun getLoginInfoOrganizationId() =
        dataStore.getValue(KEY_PREF_LOGIN_INFO_ORGANIZATION_ID)

    suspend fun getLoginInfoRboId() = dataStore.getValue(KEY_PREF_LOGIN_INFO_RBO_ID)

    companion object {
        // User info is saved under the key string key_pref_access_info, not one matching the
        // constant's name; renaming that string would leave values already saved on devices
        // unreachable.
        private val KEY_PREF_USER_INFO = stringPreferencesKey("key_pref_access_info")
        private val KEY_PREF_ORGANIZATION_INFO = stringPreferencesKey("key_pref_organization_info")
        private val KEY_PREF_LOGIN_INFO_USER_ID = stringPreferencesKey("key_pref_login_info_user_id")
        private val KEY_PREF_LOGIN_INFO_ORGANIZATION_ID =
            stringPreferencesKey("key_pref_login_info_organization_id")
        private val KEY_PREF_LOGIN_INFO_RBO_ID =
            stringPreferencesKey("key_pref_login_info_rbo_id")
    }
}

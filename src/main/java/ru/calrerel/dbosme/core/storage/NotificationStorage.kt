/*
 * Keeps notification state in a Preferences DataStore: the push token, whether pushes are enabled
 * on the server, and a set of unread notification ids. Each getter falls back to an empty string,
 * false or an empty set when its key was never written. The unread set is changed one id at a time
 * and can also be watched as a Flow.
 */
package ru.calrerel.dbosme.core.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import ru.calrerel.dbosme.core.utils.getValue
import ru.calrerel.dbosme.core.utils.setValue

/**
 * Push token, the server's push switch and the ids of notifications not read yet.
 */
class NotificationStorage(private val dataStore: DataStore<Preferences>) {

    suspend fun getLocalPushToken(): String = dataStore.getValue(KEY_PUSH_TOKEN) ?: ""

    suspend fun setLocalPushToken(token: String) = dataStore.setValue(KEY_PUSH_TOKEN, token)

    suspend fun getEnabledPushesOnServer(): Boolean = dataStore.getValue(KEY_PUSHES_ENABLED) ?: false

    suspend fun setEnabledPushesOnServer(enable: Boolean) = dataStore.setValue(KEY_PUSHES_ENABLED, enable)

    suspend fun getUnreadNotificationsIds(): Set<String> = dataStore.getValue(KEY_UNREAD_IDS) ?: emptySet()

    suspend fun addUnreadNotificationId(id: String) {
        // The read and the write happen in one edit call, so concurrent adds are not lost. Adding
        // an id that is already present leaves the set unchanged.
        dataStore.edit { it[KEY_UNREAD_IDS] = it[KEY_UNREAD_IDS].orEmpty() + id }
    }

    suspend fun removeUnreadNotificationId(id: String) {
        // An absent id still causes a write. If the key was never set, it becomes an empty set.
        dataStore.edit { it[KEY_UNREAD_IDS] = it[KEY_UNREAD_IDS].orEmpty() - id }
    }

    /**
     * A read error emits empty preferences, so the flow yields null instead of failing. Null also
     * means the key was never written.
     */
    fun subscribeOnUnreadNotificationsIds(): Flow<Set<String>?> =
        dataStore.data.catch { emit(emptyPreferences()) }.map { it[KEY_UNREAD_IDS] }

    private companion object {
        val KEY_PUSH_TOKEN = stringPreferencesKey("key_pref_push_token")
        val KEY_PUSHES_ENABLED = booleanPreferencesKey("key_pref_pushes_enabled_on_server")
        val KEY_UNREAD_IDS = stringSetPreferencesKey("key_pref_unread_notification_ids")
    }
}

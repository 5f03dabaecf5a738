/*
 * Keeps two timestamps in a Preferences DataStore, one for when a document was last saved and one
 * for when it was last sent. The setters store SystemClock.elapsedRealtime(), so the values are
 * milliseconds since boot and start again from zero after a reboot. The getters return 0 when
 * nothing is stored, and clearAll removes both keys.
 */
package ru.calrerel.dbosme.core.storage

import android.os.SystemClock
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import ru.calrerel.dbosme.core.utils.getValue
import ru.calrerel.dbosme.core.utils.setValue

class ClockDocExchange(
    private val dataStore: DataStore<Preferences>
) {
    suspend fun clearAll() {
        dataStore.edit {
            it.remove(KEY_PREF_LAST_TIME_DOC_SAVE)
            it.remove(KEY_PREF_LAST_TIME_DOC_SEND)
        }
    }

    suspend fun getLastTimeDocSave(): Long = dataStore.getValue(KEY_PREF_LAST_TIME_DOC_SAVE) ?: DEFAULT_VALUE

    suspend fun getLastTimeDocSend(): Long = dataStore.getValue(KEY_PREF_LAST_TIME_DOC_SEND) ?: DEFAULT_VALUE

    /**
     * This records the elapsedRealtime clock, not wall-clock time, so it can only be compared with
     * other readings from the same clock.
     */
    suspend fun setLastTimeDocSave() = dataStore.setValue(KEY_PREF_LAST_TIME_DOC_SAVE, SystemClock.elapsedRealtime())

    suspend fun setLastTimeDocSend() = dataStore.setValue(KEY_PREF_LAST_TIME_DOC_SEND, SystemClock.elapsedRealtime())

    private companion object {

        private const val DEFAULT_VALUE = 0L

        private val KEY_PREF_LAST_TIME_DOC_SAVE = longPreferencesKey("key_pref_last_time_doc_save")
        private val KEY_PREF_LAST_TIME_DOC_SEND = longPreferencesKey("key_pref_last_time_doc_send")
    }
}

/*
 * Persists onboarding entries and an authorization flag in a preferences DataStore. Each entry is
 * stored as a Gson JSON string inside one string set, so every write replaces the whole set and
 * every read decodes it again. The subscription emits a page's entry only after authorization is
 * marked complete.
 */
package ru.calrerel.dbosme.core.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

import ru.calrerel.dbosme.core.utils.getValue
import ru.calrerel.dbosme.core.utils.setValue

class OnboardingStorage(private val dataStore: DataStore<Preferences>) {
    companion object {
        private val KEY_AUTHORIZATION_COMPLETE = booleanPreferencesKey("key_authorization_complete")
        private val KEY_ONBOARDING_IDS = stringSetPreferencesKey("key_onboarding_ids")
        const val ONBOARDING_TAG = "onboarding_tag"
    }

    suspend fun removeOnboardingId(id: String) {
        val values = dataStore.getValue(KEY_ONBOARDING_IDS)
            ?.map { Gson().fromJson(it, OnboardData::class.java) }
            ?: emptyList()

        // If no entry has this id, nothing is written; otherwise only the first match is dropped
        // and the rest are saved again.
        val needRemove = values.firstOrNull { it.id == id } ?: return

        setOnboardingIds(values - needRemove)
    }

    suspend fun setAuthorizationComplete(isComplete: Boolean) {
        dataStore.setValue(KEY_AUTHORIZATION_COMPLETE, isComplete)
    }

    suspend fun setOnboardingIds(ids: List<OnboardData>) {
        dataStore.setValue(
            KEY_ONBOARDING_IDS,
            ids.map { Gson().toJson(it, OnboardData::class.java) }.toSet(),
        )
    }

    fun subscribeOnboardIdAndTypeByPageId(pageId: String): Flow<OnboardData> =
        dataStore.data
            .catch { emit(emptyPreferences()) }
            .map {
                it[KEY_ONBOARDING_IDS]
                    ?.map { gson -> Gson().fromJson(gson, OnboardData::class.java) }
                    ?.find { it.pageId == pageId } ?: OnboardData()
            }
            .filter { !it.id.isNullOrEmpty() && dataStore.getValue(KEY_AUTHORIZATION_COMPLETE) == true }
            .distinctUntilChanged()
}

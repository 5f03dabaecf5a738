/*
 * Fetches Firebase Remote Config and splits its entries by key prefix. Keys starting with
 * "android_" become feature toggles, saved together as one JSON list under togglesKey. Keys
 * starting with "parameter_" are saved as separate strings in the same default preferences, where
 * RemoteParameterProviderImpl reads them. Toggle lookups use an in-memory map built from that
 * JSON. The map changes only when refreshToggles runs, which saveToggles does after writing.
 * saveTogglesToPrefs on its own leaves the map as it was.
 */
package ru.calrerel.dbosme.featuretoggles.data

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.data.ITogglesStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IRemoteFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle

class RemoteTogglesStorage(context: Context) : ITogglesStorage<FeatureToggle>, IRemoteFeatureToggleProvider {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val gson = Gson()
    override val togglesKey = "REMOTE_TOGGLES_KEY"
    /**
     * Built when the object is constructed, from whatever JSON is already persisted, so lookups
     * answer from saved values before any fetch has finished.
     */
    override var toggles = initToggles()

    /**
     * Becomes true only after a successful fetch, and nothing here sets it back to false.
     */
    var isFetched = false
        private set

    override fun fetchFeatureFlags(callback: (List<IFeatureToggle>?) -> Unit) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A minimum fetch interval of zero lets each fetchAndActivate call reach the server
        // instead of reusing cached values.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(settings)

        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {

                // This reads every activated key; the prefix filters below decide which entries
                // become toggles and which become parameters.
                val remoteConfigMap = FirebaseRemoteConfig.getInstance().all
                // save toggles
                remoteConfigMap
                    .filter { it.key.startsWith(TOGGLE_PREFIX) }
                    .let { saveToggles(it) }
                // save parameters
                remoteConfigMap
                    .filter { it.key.startsWith(PARAMETER_PREFIX) }
                    .let(::saveRemoteParameters)

                isFetched = true
                // apply() updates the in-memory preferences right away, so this read already
                // returns the merged list that saveToggles just wrote.
                callback(getTogglesFromPrefs())
            } else {
                // On failure, the stored toggles, the stored parameters and the in-memory map all
                // stay unchanged.
                callback(null)
            }
        }
    }

    /**
     * When two toggles share a key, associateBy keeps the last one.
     */
    private fun initToggles(): HashMap<String, FeatureToggle> {
        return getTogglesFromPrefs()
            .associateBy { it.key }
            .let(::HashMap)
    }

    private fun saveRemoteParameters(remoteConfigMap: Map<String, FirebaseRemoteConfigValue>) {
        prefs.edit().apply {
            for ((key, value) in remoteConfigMap) {
                // The full prefixed key is kept, so "parameter_deposit_min_amount" is stored under
                // that same name, where getLongParameter looks it up.
                putString(key, value.asString())
            }
        }.apply()
    }

    private fun saveToggles(remoteConfigMap: Map<String, FirebaseRemoteConfigValue>) {
        val localToggles = getTogglesFromPrefs().associateBy { it.key }.let(::HashMap)
        // Toggles from remote config get isEnabled from asBoolean, are marked not editable, and
        // have an empty name and description.
        val remoteToggles = remoteConfigMap.map { (key, value) ->
            FeatureToggle(
                key = key,
                isEnabled = value.asBoolean(),
                isEditable = false
            )
        }
        // валь -> описание + название + дефолтные значени + значения из firebase
        val listOfValues = localToggles.values.map { item ->
            val remoteToggle = remoteToggles.find { it.key == item.key }
            // A local toggle keeps its name, description and editable flag, and takes only
            // isEnabled from the remote value. Local toggles with no remote match are kept
            // unchanged.
            remoteToggle?.let {
                item.copy(isEnabled = remoteToggle.isEnabled)
            } ?: item
        }
        // Example: local {android_a}, remote {android_a=true, android_b=false}. The result is
        // android_a with its local fields and enabled set to true, followed by a new android_b
        // that is disabled and not editable.
        val newRemoteToggles = remoteToggles.filterNot { localToggles.keys.contains(it.key) }
        val newValues = listOfValues + newRemoteToggles
        saveTogglesToPrefs(newValues)
        // This rebuilds the in-memory map so that isFeatureEnabled reflects the merged list.
        refreshToggles()
    }

    override fun getTogglesFromPrefs(): List<FeatureToggle> {
        // A missing or empty value yields an empty list, and Gson is not called.
        val togglesString = prefs.getString(togglesKey, "") ?: ""
        return if (togglesString.isEmpty()) emptyList()
        else {
            gson.fromJson(
                togglesString,
                object : TypeToken<List<FeatureToggle?>?>() {}.type
            )
        }
    }

    override fun isFeatureEnabled(featureKey: String): Boolean {
        // An unknown key reads as disabled; isFeatureExists tells whether the key is missing or
        // turned off.
        return toggles[featureKey]?.isEnabled ?: false
    }

    override fun isFeatureExists(featureKey: String): Boolean {
        return toggles.containsKey(featureKey)
    }

    override fun refreshToggles() {
        toggles = initToggles()
    }

    override fun saveTogglesToPrefs(toggles: List<FeatureToggle>) {
        // This replaces the whole stored list, so a caller must pass every toggle it wants to
        // keep.
        val togglesString = gson.toJson(toggles)
        prefs.edit().putString(togglesKey, togglesString).apply()
    }

    companion object {
        const val PARAMETER_PREFIX = "parameter_"
        const val TOGGLE_PREFIX = "android_"
    }
}

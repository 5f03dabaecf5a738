/*
 * Caches remotely delivered toggles in default SharedPreferences and loads the cached list into
 * the toggles map on construction. fetchFeatureFlags runs the request on an IO coroutine and
 * stores each remote parameter as its own preference. It then turns every flag name into an
 * enabled, non-editable toggle, merges the result into the saved list and reloads the map. The
 * caller learns the outcome only through the callback, which receives the full stored list or
 * null.
 */
package ru.calrerel.dbosme.featuretoggles.data

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.data.ITogglesStorage
import ru.calrerel.dbosme.featuretoggles.api.data.ToggleUpdater
import ru.calrerel.dbosme.featuretoggles.api.domain.IRemoteFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle

import java.util.HashMap

class MtsTogglesStorage(
        private val versionName: String,
        private val api: MtsToggleApi,
        private val emergencyApi: () -> MtsToggleApi,
        context: Context,
) : ITogglesStorage<FeatureToggle>, IRemoteFeatureToggleProvider {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val gson = Gson()
    override val togglesKey: String = "MTS_TOGGLES_KEY"

    /**
     * Initialised from prefs, so it must follow the prefs, gson and togglesKey declarations.
     */
    override var toggles: HashMap<String, FeatureToggle> = initToggles()

    /**
     * Becomes true only after a response with a non-null flags list has been merged.
     */
    var isFetched = false
        private set

    private fun initToggles(): HashMap<String, FeatureToggle> {
        val savedToggles = getTogglesFromPrefs()

        return HashMap(
                savedToggles.associateBy { it.key }
        )
    }

    /**
     * One edit writes every pair together; the keys are raw parameter names in the same
     * preferences file as the toggle lists.
     */
    private fun saveRemoteParameters(list: List<Pair<String, String>>) {
        prefs.edit {
            list.forEach {
                putString(it.first, it.second)
            }
        }
    }

    private fun saveToggles(list: List<FeatureToggle>) {
        val savedToggles = HashMap(getTogglesFromPrefs().associateBy { it.key })

        // Saved toggles keep their other fields and take isEnabled from an incoming toggle with
        // the same key; saved keys missing from the response stay as they were. Saved [a off, b
        // on] with incoming [a on, c on] gives [a on, b on, c on].
        val currentToggles = savedToggles.values.map { toggle ->
            val previousToggle = list.find { it.key == toggle.key }
            previousToggle?.let {
                toggle.copy(isEnabled = it.isEnabled)
            } ?: toggle
        }
        val newToggles = list.filter { it.key !in savedToggles.keys }

        val togglesToSave = currentToggles + newToggles
        saveTogglesToPrefs(togglesToSave)
        // Reads back from prefs; edit applies to the in-memory preferences at once, so the new
        // list is visible here.
        refreshToggles()
    }

    override fun fetchFeatureFlags(provideResult: (List<IFeatureToggle>?) -> Unit) {
        // Each call creates a new scope; the handler turns any failure, including one from the
        // emergency API, into provideResult(null) on a background thread.
        CoroutineScope(Dispatchers.IO).launch(
                CoroutineExceptionHandler { _, _ ->
                    provideResult(null)
                }
        ) {
            // Retry through the emergency API when the peer certificate cannot be verified
            val remoteData = try {
                api.getFeatureToggles(version = versionName)
            } catch (_: SSLPeerUnverifiedException) {
                emergencyApi.invoke().getFeatureToggles(version = versionName)
            }
            remoteData.configuration.params?.map { it.paramName to it.paramValue }?.let {
                saveRemoteParameters(it)
            }
            // A null flags list yields provideResult(null) and leaves isFetched unchanged; the let
            // block returns Unit, so the elvis fires only in that case.
            remoteData.configuration.flags?.map {
                FeatureToggle(it, isEnabled = true, isEditable = false)
            }?.let {
                saveToggles(it)
                isFetched = true
                provideResult(getTogglesFromPrefs())
            } ?: provideResult(null)
        }
    }

    override fun getTogglesFromPrefs(): List<FeatureToggle> {
        val json = prefs.getString(togglesKey, "").orEmpty()

        return if (json.isEmpty())
            emptyList()
        else
            gson.fromJson(json, object : TypeToken<List<FeatureToggle>>() {}.type)
    }

    override fun isFeatureEnabled(featureKey: String): Boolean {
        return toggles[featureKey]?.isEnabled ?: false
    }

    override fun isFeatureExists(featureKey: String): Boolean = toggles.containsKey(featureKey)

    override fun refreshToggles() {
        toggles = initToggles()
    }

    override fun saveTogglesToPrefs(list: List<FeatureToggle>) {
        val json = gson.toJson(list)
        prefs.edit { putString(togglesKey, json) }
    }

    override fun updateToggle(toggle: FeatureToggle) {
        ToggleUpdater.updateToggle(this, toggle)
    }
}

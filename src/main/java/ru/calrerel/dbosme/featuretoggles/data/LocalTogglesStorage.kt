/*
 * Keeps the toggles defined by the bundled allToggles.json asset and persists their states in
 * default SharedPreferences. On construction and on every refreshToggles, the asset list is read
 * and each asset toggle is replaced by the saved toggle with the same key. The merged list is then
 * written back and cached in the toggles map that answers the queries.
 */
package ru.calrerel.dbosme.featuretoggles.data

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import ru.calrerel.dbosme.featuretoggles.api.data.ITogglesStorage
import ru.calrerel.dbosme.featuretoggles.api.data.ToggleUpdater
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle

import java.util.HashMap

class LocalTogglesStorage(
        private val context: Context,
) : ITogglesStorage<FeatureToggle> {
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val gson = Gson()

    override val togglesKey: String = "LOCAL_TOGGLES_KEY"
    override var toggles = HashMap<String, FeatureToggle>()

    /**
     * Must stay below the prefs, gson and togglesKey initializers, because property initializers
     * and init blocks run in declaration order and initToggles reads all three.
     */
    init {
        initToggles()
    }

    private fun initToggles() {
        val savedToggles = getTogglesFromPrefs()
        val allToggles = readFlagsFromAssets()

        // Asset keys decide membership: with asset [a, b] and saved [b off, c], the result is [a
        // from asset, b off], and c is dropped.
        val currentToggles = allToggles.map { toggle ->
            savedToggles.find { it.key == toggle.key } ?: toggle
        }
        saveTogglesToPrefs(currentToggles)
        toggles = HashMap(currentToggles.associateBy { it.key })
    }

    private fun readFlagsFromAssets(): List<FeatureToggle> = context.assets
            .open(ASSETS_TOGGLES_FILE)
            .bufferedReader()
            .use { it.readText() }
            .let { gson.fromJson(it, object : TypeToken<List<FeatureToggle>>() {}.type) }

    override fun getTogglesFromPrefs(): List<FeatureToggle> {
        val json = prefs.getString(togglesKey, "").orEmpty()
        return if (json.isEmpty()) emptyList()
        else gson.fromJson(json, object : TypeToken<List<FeatureToggle>>() {}.type)
    }

    override fun isFeatureEnabled(featureKey: String): Boolean {
        return toggles[featureKey]?.isEnabled ?: false
    }

    override fun isFeatureExists(featureKey: String): Boolean = toggles.containsKey(featureKey)

    override fun refreshToggles() {
        initToggles()
    }

    override fun saveTogglesToPrefs(list: List<FeatureToggle>) {
        prefs.edit { putString(togglesKey, gson.toJson(list)) }
    }

    override fun updateToggle(toggle: FeatureToggle) {
        ToggleUpdater.updateToggle(this, toggle)
    }

    companion object {
        private const val ASSETS_TOGGLES_FILE = "allToggles.json"
    }
}

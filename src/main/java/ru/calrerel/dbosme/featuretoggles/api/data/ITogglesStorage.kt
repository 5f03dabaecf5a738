/*
 * Contract for a toggle store that keeps a key-indexed map and a persisted list under togglesKey;
 * updateToggle by default passes this store and the toggle to ToggleUpdater.
 */
package ru.calrerel.dbosme.featuretoggles.api.data

import java.util.HashMap

interface ITogglesStorage<T : IFeatureToggle> {
    var toggles: HashMap<String, T>
    fun getTogglesFromPrefs(): List<T>
    val togglesKey: String

    fun isFeatureEnabled(featureKey: String): Boolean
    fun isFeatureExists(featureKey: String): Boolean
    fun refreshToggles()
    fun saveTogglesToPrefs(list: List<T>)
    fun updateToggle(toggle: T) = ToggleUpdater.updateToggle(this, toggle)
}

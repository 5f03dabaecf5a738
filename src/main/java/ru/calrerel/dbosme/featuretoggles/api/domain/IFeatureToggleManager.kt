package ru.calrerel.dbosme.featuretoggles.api.domain

interface IFeatureToggleManager {
    fun fetchFeatureFlags(providers: Set<IFeatureToggleProvider>?)
    fun isFeatureEnabled(featureKey: String): Boolean
    fun refreshToggles()
}

/**
 * Starts the first fetch over all providers, best remote provider first.
 */
fun IFeatureToggleManager.initFeatureToggles() = fetchFeatureFlags(null)

package ru.calrerel.dbosme.featuretoggles.api.domain

import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle

/**
 * A toggle source fetched from a server; the callback gets null when the fetch fails.
 */
interface IRemoteFeatureToggleProvider {
    fun fetchFeatureFlags(callback: (List<IFeatureToggle>?) -> Unit)
}

/*
 * Wraps an injected MtsTogglesStorage as both a flag provider and a remote fetch source, sending
 * every query, fetch and refresh to that storage.
 */
package ru.calrerel.dbosme.featuretoggles.domain.providers

import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IRemoteFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IRemotePriority
import ru.calrerel.dbosme.featuretoggles.data.MtsTogglesStorage

class FeatureToggleMtsProvider(
    val storage: MtsTogglesStorage,
    override val remotePriority: Int = 2
) : IFeatureToggleProvider, IRemoteFeatureToggleProvider, IRemotePriority {

    /**
     * Starts as the constructor's storage; fetch, lookup and the priority all go through this
     * property.
     */
    override var toggleStorage: MtsTogglesStorage = storage

    override fun fetchFeatureFlags(onFetchEnded: (List<IFeatureToggle>?) -> Unit) {
        return toggleStorage.fetchFeatureFlags(onFetchEnded)
    }

    /**
     * Recomputed on every read: 1 before the storage reports a fetch, 3 after, which moves it from
     * below the local provider (2) to above it.
     */
    override val priority: Int
        get() =
        if (toggleStorage.isFetched) 3 else 1


    override fun isFeatureEnabled(featureKey: String): Boolean {
        return toggleStorage.isFeatureEnabled(featureKey)
    }

    override fun isFeatureExists(featureKey: String): Boolean {
        return toggleStorage.isFeatureExists(featureKey)
    }

    override fun refreshToggles() {
        toggleStorage.refreshToggles()
    }
}

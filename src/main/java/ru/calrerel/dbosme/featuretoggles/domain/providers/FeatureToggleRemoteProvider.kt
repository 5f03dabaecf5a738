/*
 * Builds a RemoteTogglesStorage from the context and serves it as both a flag provider and a
 * remote fetch source. With its default remotePriority of 1 it is the first remote tried by the
 * manager.
 */
package ru.calrerel.dbosme.featuretoggles.domain.providers

import android.content.Context

import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IRemoteFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IRemotePriority
import ru.calrerel.dbosme.featuretoggles.data.RemoteTogglesStorage

/**
 * FeatureToggleRemoteProvider
 *
 * Реализация контракта IFeatureToggleProvider
 *
 * @param context Контекст
 * @param remotePriority Приоритет провайдера для внутреннего использования
 */
class FeatureToggleRemoteProvider(
    val context: Context,
    override val remotePriority: Int = 1
) : IFeatureToggleProvider, IRemoteFeatureToggleProvider, IRemotePriority {

    override var toggleStorage: RemoteTogglesStorage =
        RemoteTogglesStorage(context)

    /**
     * The callback gets the fetched toggles, or null, which makes the manager fall back to the
     * next remote provider.
     */
    override fun fetchFeatureFlags(onFetchEnded: (List<IFeatureToggle>?) -> Unit) = toggleStorage.fetchFeatureFlags(
            onFetchEnded
        )


    /**
     * Evaluated on each access, so isFeatureEnabled in the manager follows the fetch state: 1
     * while unfetched, below the local provider's 2, and 3 once fetched.
     */
    override val priority: Int
        get() =
            if (toggleStorage.isFetched) 3 else 1


    /**
     * Consulted by the manager only when this provider also reports the key as existing and has
     * the highest priority.
     */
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

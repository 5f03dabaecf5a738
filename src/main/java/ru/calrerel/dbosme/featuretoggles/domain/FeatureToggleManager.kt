/*
 * Chooses answers for feature flags from a set of providers and drives remote fetching.
 * fetchFeatureFlags tries the remote providers one at a time, lowest remotePriority first, and
 * moves to the next one only when a fetch ends with null. The first non-null list can be copied
 * into the storage of every non-remote provider, guarded by a flag kept in default shared
 * preferences. isFeatureEnabled asks the highest-priority provider that knows the key, and
 * refreshToggles passes the call on to every provider.
 */
package ru.calrerel.dbosme.featuretoggles.domain

import android.content.Context

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.data.ToggleUpdater
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IRemoteFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IRemotePriority

/**
 * FeatureToggleManager
 *
 * Реализация контракта IFeatureToggleManager
 *
 * @param providers Множество доступных провайдеров (локальный, remote)
 * @param context Контекст
 */
class FeatureToggleManager(
    private val providers: Set<@JvmSuppressWildcards IFeatureToggleProvider>,
    context: Context,
) : IFeatureToggleManager {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Read only once, at construction, and true by default, so on a fresh install the first remote
     * result is copied into local storage.
     */
    private val initialFetch = prefs.getBoolean(INIT_TOGGLE_MANAGER_KEY, true)

    companion object {
        const val INIT_TOGGLE_MANAGER_KEY = "INIT_TOGGLE_MANAGER_KEY"
    }

    override fun fetchFeatureFlags(providers: Set<IFeatureToggleProvider>?) {

        // A null argument means start from every injected provider; recursive calls pass the
        // shrinking set of untried ones.
        val filteredProviders = providers ?: this.providers

        // Sorted ascending, so with default values FeatureToggleRemoteProvider (1) is tried before
        // FeatureToggleMtsProvider (2); when no remote provider is left, firstOrNull gives null
        // and nothing happens.
        filteredProviders.filterIsInstance<IRemoteFeatureToggleProvider>()
            .sortedBy { (it as IRemotePriority).remotePriority }.firstOrNull()
            ?.let { highPriorityRemoteProvider ->
                highPriorityRemoteProvider.fetchFeatureFlags { remoteToggles ->
                    if (remoteToggles != null) {
                        handleInitialToggles(remoteToggles)
                    } else {
                        // On a null result the chain retries without the provider that failed, so
                        // each remote is tried at most once per chain.
                        fetchFeatureFlags(filteredProviders.filterNot { it == highPriorityRemoteProvider }
                            .toSet())
                    }
                }
            }
    }

    /**
     * The first fetch ever is written into the local toggles, so a later launch starts from the
     * bank's values until its own fetch ends.
     */
    private fun handleInitialToggles(remoteToggles: List<IFeatureToggle>) {
        if (!initialFetch) return
        // Copies into the non-remote providers of the injected set, whatever subset
        // fetchFeatureFlags was given.
        providers.filterNot { it is IRemoteFeatureToggleProvider }.forEach { provider ->
            remoteToggles.forEach { ToggleUpdater.updateToggle(provider.toggleStorage, it) }
        }
        prefs.edit { putBoolean(INIT_TOGGLE_MANAGER_KEY, false) }
    }

    override fun isFeatureEnabled(featureKey: String): Boolean {
        // Example: if the local provider (2) and an unfetched remote (1) both hold the key, local
        // answers; after the remote has fetched (3) it wins. A key unknown to all gives false.
        return providers.filter { provider ->
            provider.isFeatureExists(featureKey)
        }.maxByOrNull { it.priority }?.isFeatureEnabled(featureKey) ?: false
    }

    /**
     * Вызывает расширенный функционал обновления тоглов во всех провайдерах
     */
    override fun refreshToggles() {
        providers.forEach { it.refreshToggles() }
    }

}

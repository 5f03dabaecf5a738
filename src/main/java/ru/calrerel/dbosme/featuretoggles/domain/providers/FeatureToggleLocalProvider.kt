/*
 * Answers flag queries from a LocalTogglesStorage built from the context, passing each call
 * straight to it; it takes no part in remote fetching.
 */
package ru.calrerel.dbosme.featuretoggles.domain.providers

import android.content.Context

import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.data.LocalTogglesStorage

/**
 * FeatureToggleLocalProvider
 *
 * Реализация контракта IFeatureToggleProvider
 *
 * @param context Контекст
 */
class FeatureToggleLocalProvider(val context: Context) : IFeatureToggleProvider {

    override var toggleStorage: LocalTogglesStorage =
        LocalTogglesStorage(context)
    /**
     * Sits between an unfetched remote provider (1) and a fetched one (3), so local values win
     * only until a remote fetch has completed.
     */
    override val priority: Int = 2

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

/*
 * Contract for a prioritised toggle source that answers enabled and existence queries, can
 * refresh, and exposes its backing storage; priorities run from MIN_PRIORITY 1 to MAX_PRIORITY 3.
 */
package ru.calrerel.dbosme.featuretoggles.api.domain

import ru.calrerel.dbosme.featuretoggles.api.data.ITogglesStorage

interface IFeatureToggleProvider {
    val priority: Int
    val toggleStorage: ITogglesStorage<*>

    fun isFeatureEnabled(featureKey: String): Boolean
    fun isFeatureExists(featureKey: String): Boolean
    fun refreshToggles()

    companion object {
        const val MIN_PRIORITY = 1
        const val MEDIUM_PRIORITY = 2
        const val MAX_PRIORITY = 3
    }
}

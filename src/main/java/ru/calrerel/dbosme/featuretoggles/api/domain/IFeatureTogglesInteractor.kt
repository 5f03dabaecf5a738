/*
 * Reads the current toggle list and saves an edited list back.
 */
package ru.calrerel.dbosme.featuretoggles.api.domain

import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle

interface IFeatureTogglesInteractor<T : IFeatureToggle> {

    val toggles: List<T>
    fun saveToggles(toggles: List<T>)
}

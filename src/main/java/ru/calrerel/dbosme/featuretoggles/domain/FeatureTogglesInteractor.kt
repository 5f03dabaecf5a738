/*
 * Gives a merged view of every toggle storage and writes edited toggles back. Saving goes to all
 * storages and then asks the manager to refresh, so providers pick up the new values.
 */
package ru.calrerel.dbosme.featuretoggles.domain

import ru.calrerel.dbosme.featuretoggles.api.data.ITogglesStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle

/**
 * FeatureTogglesInteractor
 *
 * Реализация контракта IFeatureTogglesInteractor
 *
 * @param storages Зависимость от всех имеющихся хранилищ feature toggles
 * @param featureToggleManager Зависимость от фича тоггл мэнэджера
 */
class FeatureTogglesInteractor(
    private val storages: Set<@JvmSuppressWildcards ITogglesStorage<FeatureToggle>>,
    private val featureToggleManager: IFeatureToggleManager
) : IFeatureTogglesInteractor<FeatureToggle> {

    /**
     * Merges storage maps in set iteration order; an entry from a later storage replaces an
     * earlier one with the same key.
     */
    override val toggles: List<FeatureToggle> get() = storages.fold(
        mapOf<String, FeatureToggle>()
    ) { acc, curr ->
        acc.plus(curr.toggles)
    }.values.toList()

    override fun saveToggles(toggles: List<FeatureToggle>) {
        storages.forEach { storage ->
            toggles.forEach {
                // Every toggle is written into every storage, remote ones included.
                storage.updateToggle(it)
            }
        }

        // Runs after all writes so each provider reloads from storage that is already updated.
        featureToggleManager.refreshToggles()
    }
}

/*
 * Provides the contract list through one suspend method that forwards straight to the FX controls
 * repository and returns its result.
 */
package ru.calrerel.dbosme.fxcontrols.domain

import ru.calrerel.dbosme.fxcontrols.api.domain.IFxControlsInteractor
import ru.calrerel.dbosme.fxcontrols.api.domain.IFxControlsRepository
import ru.calrerel.dbosme.fxcontrols.api.domain.model.Contract

class FxControlsInteractor(
    private val repository: IFxControlsRepository
) : IFxControlsInteractor {

    override suspend fun fetchContracts(): List<Contract> {
        return repository.fetchContracts()
    }
}

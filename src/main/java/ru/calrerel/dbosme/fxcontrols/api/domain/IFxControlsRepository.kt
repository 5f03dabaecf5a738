/*
 * Data-source contract that suspends and returns contracts, implemented by FxControlsRepository.
 */
package ru.calrerel.dbosme.fxcontrols.api.domain

import ru.calrerel.dbosme.fxcontrols.api.domain.model.Contract

interface IFxControlsRepository {
    suspend fun fetchContracts(): List<Contract>
}

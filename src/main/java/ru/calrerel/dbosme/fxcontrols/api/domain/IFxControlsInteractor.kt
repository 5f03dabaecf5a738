/*
 * Domain entry point that suspends while it loads the list of contracts.
 */
package ru.calrerel.dbosme.fxcontrols.api.domain

import ru.calrerel.dbosme.fxcontrols.api.domain.model.Contract

interface IFxControlsInteractor {
    suspend fun fetchContracts(): List<Contract>
}

/*
 * Declares two suspending loaders that turn optional amount and term text and an isSO flag into a
 * loaded DepositConditions state.
 */
package ru.calrerel.dbosme.depositcreate.domain

import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositConditions

interface DepositCreateInteractor {
    suspend fun loadDepositConditions(
        amountText: String?,
        termText: String?,
        isSO: Boolean
    ): DepositConditions.Loaded

    suspend fun loadDepositConditionsNew(
        amountText: String?,
        termText: String?,
        isSO: Boolean
    ): DepositConditions.Loaded
}

/*
 * Declares the data-source contract that suspends and returns bank reference information.
 */
package ru.calrerel.dbosme.references.api.domain

import ru.calrerel.dbosme.references.api.domain.model.BankRefInfo

interface IReferencesRepository {
    suspend fun getBankRefInfo(): BankRefInfo
}

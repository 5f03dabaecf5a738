/*
 * Declares the domain entry point that suspends until bank reference information is loaded.
 */
package ru.calrerel.dbosme.references.api.domain

import ru.calrerel.dbosme.references.api.domain.model.BankRefInfo

interface IReferencesInteractor {

    suspend fun getBankRefInfo(): BankRefInfo

}
